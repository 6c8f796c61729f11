/*
 * Drives the consent screen on Robolectric. The first launch comes through the tracker's
 * showConsentScreen and a later one starts directly. After each save, assertStoredAndSent checks
 * the choice in shared preferences and the JSON body the consent endpoint received. A second test
 * binds one row holder twice to show that rebinding leaves the earlier tracker untouched, and a
 * third checks the data policy screen. launch and row give the tests the RecyclerView rows.
 */
package de.elnonix.consent;

import static de.pelrenor.debitel.launcher.android.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import de.elnonix.consent.domain.StringsProvider;
import de.elnonix.consent.domain.TrackerStoreModel;
import de.elnonix.consent.ui.ConsentItemsAdapter;
import de.elnonix.consent.ui.TrackerViewModel;
import de.pelrenor.debitel.launcher.android.app.LauncherApplication;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubservers.StubServers;

/** Consent screen and data policy screen. */
@RunWith(RobolectricTestRunner.class)
public class ConsentActivityTest {

    /**
     * The explicit measure and layout make the RecyclerView create its view holders; without them
     * row() would find none.
     */
    private static ConsentActivity launch(Intent intent) {
        ConsentActivity a = Robolectric.buildActivity(ConsentActivity.class, intent).setup().get();
        RecyclerView rv = a.findViewById(R.id.items_rv);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return a;
    }

    /**
     * Position 0 is the header and trackers start at position 1.
     */
    private static View row(Activity a, int position) {
        return ((RecyclerView) a.findViewById(R.id.items_rv)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void consentScreenListsTrackerStoresAndSendsChoice() throws Exception {
        StubServers.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The screen is started from the host activity, so the test takes the intent Robolectric
        // recorded and launches it itself.
        LauncherApplication.sConsentTracker.showConsentScreen(host);
        ConsentActivity a = launch(shadowOf(host).getNextStartedActivity());
        View header = row(a, 0);
        // Before any save, the header shows no timestamp.
        assertEquals(View.GONE, header.findViewById(R.id.timestamp).getVisibility());
        TextView body = header.findViewById(R.id.body);
        Spanned text = (Spanned) body.getText();
        // The body carries a clickable span over the policy word, and clicking it must start the
        // data policy screen.
        ClickableSpan span = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("Datenschutzerklärung", text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
        span.onClick(body);
        assertEquals(ConsentDataPolicyActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        View line = row(a, 1);
        assertEquals(a.getString(R.string.consent_ga_name), ((TextView) line.findViewById(R.id.title)).getText().toString());
        // On a first launch the tracker's switch is off.
        assertFalse(((Switch) line.findViewById(R.id.consent_switch)).isChecked());

        // Back is refused with a toast while no choice is stored; the floating button then stores
        // the tracker as on and closes the screen.
        a.onBackPressed();
        assertEquals(a.getString(R.string.consent_back_button_warning), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.findViewById(R.id.fab).performClick();
        assertTrue(a.isFinishing());
        assertStoredAndSent(true);

        // A launch without an intent reads the stored choice, so the header shows today's date and
        // the switch is on.
        a = launch(null);
        assertEquals(a.getString(R.string.consent_timestamp, new SimpleDateFormat("dd.MM.yyyy").format(new Date())),
                ((TextView) row(a, 0).findViewById(R.id.timestamp)).getText().toString());
        Switch consent = row(a, 1).findViewById(R.id.consent_switch);
        assertTrue(consent.isChecked());
        // Turning the switch off and saving from the toolbar must store and send false.
        consent.performClick();
        a.findViewById(R.id.toolbar_save_btn).performClick();
        assertTrue(a.isFinishing());
        assertStoredAndSent(false);
    }

    /**
     * Checks the first stored tracker and the opt-out flag in the second preference file, which
     * must be the inverse of the choice. It then waits until the server holds the exact JSON body
     * under the device UUID.
     */
    private static void assertStoredAndSent(boolean enabled) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("FreenetConsentTracker", 0);
        TrackerStoreModel stored = TrackerStoreModel.Companion.parse(prefs.getString("ConsentTracker", "{}"));
        assertEquals("google_analytics", stored.getTrackers().get(0).getId());
        assertEquals(enabled, stored.getTrackers().get(0).getEnabled());
        // The default passed is the value the assertion rejects, so a missing key fails the check.
        assertEquals(!enabled, app.getSharedPreferences("consent_tracker_shared_prefs", 0)
                .getBoolean("ga_analytics_key_opted_out", enabled));
        // The field order is fixed, and expiresAt comes from the model just stored, so exact
        // string equality works.
        String expected = "{\"os\":\"android\",\"appIdentifier\":\"de.elnonix.mobilelauncher\",\"version\":\"1.0\",\"expiresAt\":"
                + stored.getUpdateAfter().getTime() + ",\"consent\":{\"google_analytics\":" + enabled + "}}";
        String device = prefs.getString("DeviceUUID", "");
        // The request is sent asynchronously, so waitFor keeps running the main looper until the
        // body appears or time runs out.
        assertTrue(waitFor(() -> expected.equals(StubServers.CONSENTS.get(device))));
    }

    @Test
    public void reboundRowLeavesEarlierTrackerAlone() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TrackerViewModel first = new TrackerViewModel("a", "A", "", true);
        // Header at position 0, so positions 1 and 2 are trackers a and b.
        ConsentItemsAdapter adapter = new ConsentItemsAdapter(null,
                Arrays.asList(first, new TrackerViewModel("b", "B", "", false)), new StringsProvider(host, false));
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(host), 1);
        // The same holder is bound to tracker a and then rebound to b; whatever the first bind
        // attached must not switch a off.
        adapter.onBindViewHolder(row, 1);
        adapter.onBindViewHolder(row, 2);
        assertTrue(first.getEnabled());
    }

    @Test
    public void dataPolicyScreenLoadsPolicyAndUpArrowCloses() {
        Activity a = Robolectric.buildActivity(ConsentDataPolicyActivity.class).setup().get();
        // The policy page is read back as the WebView's last loaded URL.
        assertEquals("https://www.provider.example/legal/datenschutz/",
                shadowOf((WebView) a.findViewById(R.id.policy_web_view)).getLastLoadedUrl());
        Toolbar bar = a.findViewById(R.id.toolbar);
        // The up arrow is the toolbar's ImageButton child, and clicking it must finish the
        // activity.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
        assertTrue(a.isFinishing());
    }
}
