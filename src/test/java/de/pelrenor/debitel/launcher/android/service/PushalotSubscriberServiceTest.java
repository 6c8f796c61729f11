/*
 * Runs onHandleIntent of PushalotSubscriberService directly against the stub servers. For each
 * combination of registration flag and stored token, it checks what the service clears, sends to
 * the server and broadcasts. A local broadcast receiver records the message extra of each
 * requestComplete broadcast, so the list shows which runs reported an error. run builds a fresh
 * service every time and idles the main looper so that posted broadcasts arrive before the
 * asserts.
 */
package de.pelrenor.debitel.launcher.android.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import de.elnonix.mobilelauncher.R;
import de.pelrenor.debitel.launcher.android.content.DefaultPreferences;
import de.pelrenor.debitel.launcher.android.content.MdLauncherPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubservers.StubServers;

/** The branches of the push subscriber service apart from the register and deactivate of RegistrationIntentServiceTest. */
@RunWith(RobolectricTestRunner.class)
public class PushalotSubscriberServiceTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final DefaultPreferences push = DefaultPreferences.getInstance();
    private final MdLauncherPreferences prefs = MdLauncherPreferences.getInstance();
    /**
     * Filled only by the receiver registered in the test, so it stays empty when no
     * requestComplete broadcast is sent.
     */
    private final List<String> messages = new ArrayList<>();

    /**
     * The last case stops the servers, so they are started again after each test.
     */
    @After
    public void restartServers() throws Exception {
        StubServers.start();
    }

    @Test
    public void invalidOrMissingTokenAndServerErrors() throws Exception {
        StubServers.start();
        // LocalBroadcastManager hands broadcasts to receivers through the main looper, which is
        // why run idles it.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                messages.add(intent.getStringExtra("message"));
            }
        }, new IntentFilter("requestComplete"));

        // registered without any token: the registration flag is cleared
        push.setIsRegisteredForPush(true);
        run();
        assertFalse(push.isRegisteredForPush());
        assertEquals(Collections.emptyList(), messages);

        // registered, token expired or of another version: stays registered, no server call
        push.setIsRegisteredForPush(true);
        prefs.setDeviceId("dev-invalid");
        prefs.setNotificationToken("tok-invalid");
        prefs.invalidateNotificationToken();
        run();
        assertTrue(push.isRegisteredForPush());
        // The stub server's device map has no entry for this device, so no request reached the
        // server.
        assertFalse(StubServers.PUSH_DEVICES.containsKey("dev-invalid"));
        assertEquals(Collections.emptyList(), messages);

        // unregistered with a token the server does not know (404): push_error
        push.setIsRegisteredForPush(false);
        prefs.setDeviceId("dev-unknown");
        prefs.setNotificationToken("tok-unknown");
        run();
        // The server's 404 leads to exactly one broadcast, carrying the push_error text.
        assertEquals(Arrays.asList(app.getString(R.string.push_error)), messages);

        // registered with a valid token while the server is down: one error, nothing stored
        messages.clear();
        push.setIsRegisteredForPush(true);
        // With the servers stopped, the registration request cannot connect.
        StubServers.stop();
        run();
        assertEquals(Arrays.asList(app.getString(R.string.push_error)), messages);
        // A failed registration stores no activated subscriptions.
        assertTrue(prefs.getActivatedNotifications().isEmpty());
    }

    private void run() {
        // onHandleIntent is called on the test thread rather than a worker thread, so the
        // service's work is done when the call returns.
        Robolectric.buildService(PushalotSubscriberService.class).create().get().onHandleIntent(new Intent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
