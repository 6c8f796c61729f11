/*
 * Checks application startup and analytics gating, reading analytics hits from Robolectric's log
 * under the GAv4 tag. The first test calls onCreate again after changing the stored opt-out flag,
 * token and push flag, to see which startup steps run. The second test goes through the consent
 * screen, first accepting all and then switching one item off and saving. Both tests read or set
 * the opt-out flag in the consent_tracker_shared_prefs file.
 */
package de.pelrenor.debitel.launcher.android.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;

import de.elnonix.consent.ConsentActivity;
import de.elnonix.consent.R;
import de.pelrenor.debitel.launcher.android.content.DefaultPreferences;
import de.pelrenor.debitel.launcher.android.content.MdLauncherPreferences;
import de.pelrenor.debitel.launcher.android.gcm.RegistrationIntentService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** App start and analytics under the consent choice. */
@RunWith(RobolectricTestRunner.class)
public class LauncherApplicationTest {

    @Test
    public void appStartBuildsServicesAndReRegistersInvalidPush() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MdLauncherApplication);
        assertNotNull(LauncherApplication.sConsentTracker);
        assertNotNull(LauncherApplication.launcherApi);
        assertNotNull(MdLauncherApplication.pushalotApi);
        assertNotNull(LauncherApplication.sConnectivityMonitor);
        LauncherApplication.trackPageView("Start");
        // With no consent stored yet, a page view logs no hit.
        assertTrue(ShadowLog.getLogsForTag("GAv4").isEmpty());

        // commit writes synchronously, so the opt-in is in place for the onCreate below.
        app.getSharedPreferences("consent_tracker_shared_prefs", 0).edit().putBoolean("ga_analytics_key_opted_out", false).commit();
        MdLauncherPreferences.getInstance().setNotificationToken("token");
        DefaultPreferences.getInstance().setIsRegisteredForPush(true);
        shadowOf(app).clearStartedServices();
        app.onCreate();
        // A valid token with push switched on starts no registration service.
        assertNull(shadowOf(app).getNextStartedService());
        LauncherApplication.trackPageView("Start");
        assertEquals(1, ShadowLog.getLogsForTag("GAv4").size());
        // After the token is invalidated, the next onCreate starts the registration service again.
        MdLauncherPreferences.getInstance().invalidateNotificationToken();
        app.onCreate();
        assertEquals(RegistrationIntentService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void consentChoiceOptsAnalyticsInAndOut() {
        SharedPreferences ga = RuntimeEnvironment.getApplication().getSharedPreferences("consent_tracker_shared_prefs", 0);
        Robolectric.buildActivity(ConsentActivity.class).setup().get().findViewById(R.id.toolbar_accept_all).performClick();
        // The default of true means a false value was written by accept-all.
        assertFalse(ga.getBoolean("ga_analytics_key_opted_out", true));
        LauncherApplication.trackPageView("Apps");
        LauncherApplication.trackClick("Kat", "Akt", "Lab");
        List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("GAv4");
        assertEquals(2, hits.size());
        // A page view carries its name as &cd=, and a click carries category, action and label as
        // &ec=, &ea= and &el=.
        assertTrue(hits.get(0).msg.contains("&cd=Apps"));
        for (String param : new String[] {"&ec=Kat", "&ea=Akt", "&el=Lab"}) {
            assertTrue(hits.get(1).msg.contains(param));
        }

        ConsentActivity consent = Robolectric.buildActivity(ConsentActivity.class).setup().get();
        RecyclerView rv = consent.findViewById(R.id.items_rv);
        // The RecyclerView has no laid-out parent here, so measuring and laying it out by hand
        // creates the view holders. Switching off the item at position 1 and saving sets the
        // opt-out flag, as the check below shows.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.consent_switch).performClick();
        consent.findViewById(R.id.toolbar_save_btn).performClick();
        assertTrue(ga.getBoolean("ga_analytics_key_opted_out", false));
        LauncherApplication.trackPageView("Apps");
        LauncherApplication.trackClick("Kat", "Akt", "Lab");
        // Still two hits: nothing is logged after opting out.
        assertEquals(2, ShadowLog.getLogsForTag("GAv4").size());
    }
}
