/*
 * Drives ConnectivityMonitor through the shadow ConnectivityManager and through its own
 * notification entry points. Every listener callback is recorded as a name, then + or -, then the
 * connection type. switchTo sets the active network, sends the connectivity broadcast and waits
 * until the number of calls reaches the expected total. The tests cover which listeners hear which
 * changes, one-shot work that runs once when its connection returns, the offline warning shown in
 * the activity, the choice made by ConnectionType.prefer, and the activate and deactivate steps of
 * NotificationTask on a shared reference to the active network.
 */
package de.pelrenor.debitel.launcher.android.service.connectivity;

import static de.pelrenor.debitel.launcher.android.TestSupport.waitFor;
import static de.pelrenor.debitel.launcher.android.service.connectivity.ConnectivityMonitor.ConnectionType.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.Pair;
import android.view.View;

import de.elnonix.mobilelauncher.R;
import de.pelrenor.debitel.launcher.android.app.LauncherApplication;
import de.pelrenor.debitel.launcher.android.service.connectivity.ConnectivityMonitor.ConnectionType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Connectivity and the monitor's rules. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityMonitorTest {

    /**
     * Copy-on-write so the test thread can read the list while callbacks append to it.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private Application app;
    private ConnectivityManager cm;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        cm = app.getSystemService(ConnectivityManager.class);
    }

    /**
     * The listener logs activations as name+TYPE and deactivations as name-TYPE.
     */
    private IConnectivityChangedListener recorder(String name) {
        return new IConnectivityChangedListener() {
            @Override
            public void onNetworkActivated(Pair<ConnectionType, NetworkInfo> info) {
                calls.add(name + "+" + info.first);
            }

            @Override
            public void onNetworkDeactivated(Pair<ConnectionType, NetworkInfo> info) {
                calls.add(name + "-" + info.first);
            }
        };
    }

    /**
     * A null type means no active network; callsThen is the total number of calls expected after
     * this switch, not the increase.
     */
    private void switchTo(Integer type, int callsThen) throws InterruptedException {
        shadowOf(cm).setActiveNetworkInfo(type == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(waitFor(() -> calls.size() == callsThen));
    }

    /**
     * The network info stays null, since these checks look only at the type and at object
     * identity.
     */
    private static Pair<ConnectionType, NetworkInfo> pair(ConnectionType type) {
        return Pair.create(type, null);
    }

    @Test
    public void monitorTellsListenersRunsWorkOnReconnectAndWarnsOffline() throws Exception {
        ConnectivityMonitor monitor = LauncherApplication.sConnectivityMonitor;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        monitor.registerConnectivityChangeListener(recorder("L"), MOBILE, false);
        // Going offline deactivates the mobile network that was active at the start, giving the
        // single call L-MOBILE.
        switchTo(null, 1);
        // While offline the check fails and puts the error_connection message into the activity's
        // window, where it can be found once the main looper has run.
        assertFalse(monitor.isAvailableShowToastIfNot(MOBILE, activity));
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> crouton = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(crouton, activity.getString(R.string.error_connection),
                View.FIND_VIEWS_WITH_TEXT);
        assertFalse(crouton.isEmpty());
        // The work is offline at this point, so it waits and runs only at the next activation.
        monitor.executeImmediatelyOrWhenConnectionComesBack(recorder("O"), MOBILE);
        // A WIFI connection also satisfies the MOBILE listener and the waiting work, giving L+WIFI
        // and O+WIFI.
        switchTo(ConnectivityManager.TYPE_WIFI, 3);
        switchTo(null, 4);
        // O does not appear again, so the one-shot work ran only once.
        switchTo(ConnectivityManager.TYPE_MOBILE, 5);
        switchTo(null, 6);
        assertEquals(Arrays.asList("L-MOBILE", "L+WIFI", "O+WIFI", "L-WIFI", "L+MOBILE", "L-MOBILE"), calls);
    }

    @Test
    public void preferAndNotificationTaskTransitions() {
        Pair<ConnectionType, NetworkInfo> off = pair(OFFLINE), mobile = pair(MOBILE), wifi = pair(WIFI);
        // The second pair wins, except that WIFI is kept over MOBILE and a pair of the same type
        // keeps the first one.
        assertSame(off, ConnectionType.prefer(wifi, off));
        assertSame(mobile, ConnectionType.prefer(off, mobile));
        assertSame(wifi, ConnectionType.prefer(mobile, wifi));
        assertSame(wifi, ConnectionType.prefer(wifi, mobile));
        assertSame(wifi, ConnectionType.prefer(wifi, pair(WIFI)));
        // Starts offline; each NotificationTask compares its target with the shared reference,
        // reports the change to the listener and may store the new active pair.
        AtomicReference<Pair<ConnectionType, NetworkInfo>> active = new AtomicReference<>(off);
        // Traced: OFFLINE to OFFLINE reports nothing, then +MOBILE, then -MOBILE, then +MOBILE,
        // then -MOBILE and +WIFI, and the final MOBILE is ignored while WIFI stays active.
        for (Pair<ConnectionType, NetworkInfo> to : Arrays.asList(pair(OFFLINE), mobile, off, mobile, wifi, mobile)) {
            new ConnectivityMonitor.NotificationTask(active, to, recorder("")).run();
        }
        assertEquals(Arrays.asList("+MOBILE", "-MOBILE", "+MOBILE", "-MOBILE", "+WIFI"), calls);
        assertSame(wifi, active.get());
    }

    @Test
    public void notifyFilterOneShotAndOfflineAction() {
        ConnectivityMonitor online = new ConnectivityMonitor(cm);
        online.registerConnectivityChangeListener(recorder("W"), WIFI, false);
        online.registerConnectivityChangeListener(recorder("M"), MOBILE, false);
        // The device is already online, so the one-shot work runs at once, giving the first call
        // O+MOBILE.
        online.executeImmediatelyOrWhenConnectionComesBack(recorder("O"), MOBILE);
        // Only M hears the MOBILE activation; W is registered for WIFI, and O does not run again.
        online.onNetworkActivated(pair(MOBILE));
        // The action appends its text field, which the final assert expects to be the
        // error_connection message.
        AbstractTextAction action = new AbstractTextAction(app) {
            @Override
            public void doAction() {
                calls.add(text);
            }
        };
        assertTrue(online.isAvailableDoActionIfNot(WIFI, action));
        shadowOf(cm).setActiveNetworkInfo(null);
        // A monitor created after the network is cleared starts out offline.
        ConnectivityMonitor offline = new ConnectivityMonitor(cm);
        assertFalse(offline.isAvailableDoActionIfNot(MOBILE, action));
        // Asking for OFFLINE succeeds even with no network.
        assertTrue(offline.isAvailableDoActionIfNot(OFFLINE, action));
        String error = app.getString(R.string.error_connection);
        // Across the three checks the action ran twice, adding the two error entries.
        assertEquals(Arrays.asList("O+MOBILE", "M+MOBILE", error, error), calls);
    }
}
