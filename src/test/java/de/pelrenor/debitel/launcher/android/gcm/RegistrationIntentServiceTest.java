/*
 * Runs the push switch end to end against StubServers. After the push flag is changed in
 * DefaultPreferences, a RegistrationIntentService start is expected and then a
 * PushalotSubscriberService start, and runNext runs each one. After switching on, the test checks
 * the toast, the stored token, the device record StubServers keeps, and the locally stored
 * subscription types. After switching off, it checks that the subscriptions are gone and that the
 * local token and flag are cleared.
 */
package de.pelrenor.debitel.launcher.android.gcm;

import static de.pelrenor.debitel.launcher.android.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import com.google.common.collect.Sets;

import de.elnonix.mobilelauncher.R;
import de.pelrenor.debitel.launcher.android.activities.MainActivity;
import de.pelrenor.debitel.launcher.android.content.DefaultPreferences;
import de.pelrenor.debitel.launcher.android.content.MdLauncherPreferences;
import de.pelrenor.debitel.launcher.android.gson.PushalotSubscription;
import de.pelrenor.debitel.launcher.android.service.PushalotSubscriberService;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubservers.StubServers;

/** Switching push on and off registers and unregisters the device at the push API. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationIntentServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pushOnRegistersAndSubscribesPushOffDeactivates() throws Exception {
        StubServers.start();
        // The activity's strings give the expected toast texts.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MdLauncherPreferences prefs = MdLauncherPreferences.getInstance();

        DefaultPreferences.getInstance().setIsRegisteredForPush(true);
        runNext(RegistrationIntentService.class);
        runNext(PushalotSubscriberService.class);
        assertTrue(waitFor(() -> main.getString(R.string.push_activated).equals(ShadowToast.getTextOfLatestToast())));

        GCMToken token = prefs.getNotificationToken();
        assertTrue(token.isValid());
        // The stub server keys devices by the device id the app stored.
        StubServers.PushDevice device = StubServers.PUSH_DEVICES.get(prefs.getDeviceId());
        assertEquals(token.token, device.token);
        // The three default subscription types expected right after registering.
        Set<String> defaults = Sets.newHashSet("de.md.launcher.device-os",
                "de.md.launcher.device-os-version", "de.md.launcher.device-type");
        assertEquals(defaults, device.subscriptions.keySet());
        // the service stores them after it sent the message
        assertTrue(waitFor(() -> defaults.equals(storedTypes(prefs))));

        DefaultPreferences.getInstance().setIsRegisteredForPush(false);
        runNext(RegistrationIntentService.class);
        runNext(PushalotSubscriberService.class);
        assertTrue(waitFor(() -> main.getString(R.string.push_deactivated).equals(ShadowToast.getTextOfLatestToast())));
        // The same device record is read again, so its empty subscriptions reflect the server's
        // state after switching off.
        assertTrue(device.subscriptions.isEmpty());
        assertFalse(prefs.getNotificationToken().isValid());
        assertFalse(DefaultPreferences.getInstance().isRegisteredForPush());
    }

    /**
     * Collects only the type of each stored subscription, so the types can be compared as a set.
     */
    private static Set<String> storedTypes(MdLauncherPreferences prefs) {
        Set<String> stored = Sets.newHashSet();
        for (PushalotSubscription sub : prefs.getActivatedNotifications()) {
            stored.add(sub.type);
        }
        return stored;
    }

    /** Runs the next started service, which must be of the given type, on its worker thread. */
    private void runNext(Class<? extends Service> type) throws Exception {
        // The start may be queued after the preceding call returns, so the test waits until one is
        // present before taking it.
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedService() != null));
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // create and then startCommand, with flags 0 and start id 1, run the service's lifecycle
        // for this intent the way the system would.
        Robolectric.buildService(type, intent).create().startCommand(0, 1);
    }
}
