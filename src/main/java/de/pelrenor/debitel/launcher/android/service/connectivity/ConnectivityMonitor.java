/*
 * Follows the device's active network and tells registered listeners when it comes up, goes down
 * or is replaced by a preferred one. Each connectivity broadcast is turned into a pair of
 * connection type and network info. The pair is handed as a NotificationTask to a single-thread
 * executor, which compares it with the stored active pair in mActiveNetwork. The task updates that
 * pair and calls back into this monitor, which acts as its own listener. The monitor then sends
 * the event on to the registered listeners whose type precedence does not exceed the new active
 * type's. Availability checks read the stored pair, not the live manager.
 */
package de.pelrenor.debitel.launcher.android.service.connectivity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Pair;

import com.google.common.base.Predicate;
import com.google.common.collect.Sets;

import de.elnonix.mobilelauncher.R;

import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConnectivityMonitor extends BroadcastReceiver implements IConnectivityChangedListener {

    private static final Logger LOG = LoggerFactory.getLogger("service_connectivity");
    private final ConnectivityManager mConnectivityManager;
    /**
     * A single worker thread means transitions are compared and applied one at a time, in the
     * order the broadcasts submitted them.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Copy-on-write, so listeners can be added or removed while a notification loop is iterating.
     * Pairs compare by both members, so registering the same listener twice with the same type
     * leaves one entry.
     */
    private final Set<Pair<ConnectionType, IConnectivityChangedListener>> mConnectivityListeners = Sets.newCopyOnWriteArraySet();
    /**
     * Shared with every NotificationTask; it holds the last accepted network and is read by the
     * availability checks and the notify filters.
     */
    private final AtomicReference<Pair<ConnectionType, NetworkInfo>> mActiveNetwork;

    public ConnectivityMonitor(ConnectivityManager connectivityManager) {
        mConnectivityManager = connectivityManager;
        // Seeded from the manager at construction, so checks made before the first broadcast still
        // see a real state.
        mActiveNetwork = new AtomicReference<>(ConnectionType.toPair(mConnectivityManager.getActiveNetworkInfo()));
    }

    /**
     * @param type expected connection type for the operation which checks connection type
     * @return true if a network is active, or if offline and the expected type is OFFLINE
     */
    public boolean isAvailable(ConnectionType type) {
        return isAvailableDoActionIfNot(type, null);
    }

    public boolean isAvailableShowToastIfNot(ConnectionType type, Activity activity) {
        return isAvailableDoActionIfNot(type, new ShowToastAction(activity));
    }

    /**
     * Answers from the stored pair only. Whenever the stored type is OFFLINE the action, if any,
     * shows the connection error text, whatever type was asked for.
     */
    public boolean isAvailableDoActionIfNot(ConnectionType type, AbstractTextAction textAction) {
        boolean available = false;
        Pair<ConnectionType, NetworkInfo> active = mActiveNetwork.get();
        NetworkInfo networkInfo = active.second;
        LOG.info("active connection is {}", networkInfo == null ? active.first.displayName : networkInfo.toString());
        switch (active.first) {
            case OFFLINE:
                if (textAction != null) {
                    textAction.setText(R.string.error_connection);
                    textAction.doAction();
                }
                // Offline counts as available only to a caller that asked for OFFLINE; any real
                // network answers true for every requested type, e.g. MOBILE requested while WIFI
                // is active gives true.
                available = (ConnectionType.OFFLINE == type);
                break;
            default:
                available = true;
        }
        return available;
    }

    public boolean isConnected() {
        // Unlike isAvailable, this asks the manager directly and also counts a network that is
        // still connecting.
        NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    public boolean registerConnectivityChangeListener(IConnectivityChangedListener connectivityChangedListener, ConnectionType type, boolean forceFirstCall) {
        if (connectivityChangedListener == null) return false;
        if (type == null) return false;
        // The listener is stored even if the network is unavailable now, so it hears later
        // transitions.
        mConnectivityListeners.add(Pair.create(type, connectivityChangedListener));
        boolean isAvailable = isAvailable(type);
        // With forceFirstCall the listener hears the current state at once, on the caller's
        // thread: OFFLINE leads to a deactivation call and any other type to an activation call.
        // When offline and the requested type is not OFFLINE, no call is made.
        if (isAvailable && forceFirstCall) {
            Pair<ConnectionType, NetworkInfo> active = mActiveNetwork.get();
            if (active.first == ConnectionType.OFFLINE)
                connectivityChangedListener.onNetworkDeactivated(active);
            else
                connectivityChangedListener.onNetworkActivated(active);
        }
        return isAvailable;
    }

    public void executeImmediatelyOrWhenConnectionComesBack(final IConnectivityChangedListener listener, final ConnectionType connectionType) {
        // The wrapper is registered with forceFirstCall, so if a network is already active the
        // task runs right away; otherwise it waits for the next activation that passes the filter.
        // Deactivations are ignored and the wrapper stays registered.
        registerConnectivityChangeListener(new IConnectivityChangedListener() {
            @Override
            public void onNetworkActivated(Pair<ConnectionType, NetworkInfo> pair) {
                listener.onNetworkActivated(pair);
                // Removing itself after the first activation makes the task run at most once
                // through this wrapper.
                unregisterConnectivityChangeListener(this);
            }

            @Override
            public void onNetworkDeactivated(Pair<ConnectionType, NetworkInfo> pair) {
                // do nothing
            }
        }, connectionType, true);
    }

    public void unregisterConnectivityChangeListener(IConnectivityChangedListener connectivityChangedListener) {
        if (connectivityChangedListener == null) return;
        // Removes every entry for this listener, whatever its type; iterating the copy-on-write
        // set works on a snapshot, so removing inside the loop is allowed.
        for (Pair<ConnectionType, IConnectivityChangedListener> connection : mConnectivityListeners) {
            if (connectivityChangedListener.equals(connection.second))
                mConnectivityListeners.remove(connection);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The live state is read on the broadcast thread and compared later on the executor, which
        // keeps the broadcast callback short.
        Pair<ConnectionType, NetworkInfo> activeNetworkInfo =
                ConnectionType.toPair(mConnectivityManager.getActiveNetworkInfo());
        mExecutor.submit(new NotificationTask(mActiveNetwork, activeNetworkInfo, this));
    }

    @Override
    public void onNetworkActivated(Pair<ConnectionType, NetworkInfo> activeNetworkInfo) {
        LOG.info("activated network is {}", ToStringBuilder.reflectionToString(activeNetworkInfo));
        // By the time this runs, NotificationTask has already stored the new pair, so the filter
        // uses the new type; going offline sets precedence 20, which lets every listener through.
        Set<Pair<ConnectionType, IConnectivityChangedListener>> notifying =
                Sets.filter(mConnectivityListeners, new NotifyFilter(mActiveNetwork.get().first));
        LOG.info("notifying {} of {} listeners", notifying.size(), mConnectivityListeners.size());
        for (Pair<ConnectionType, IConnectivityChangedListener> connection : notifying) {
            connection.second.onNetworkActivated(activeNetworkInfo);
        }
    }

    @Override
    public void onNetworkDeactivated(Pair<ConnectionType, NetworkInfo> activeNetworkInfo) {
        LOG.info("deactivated network is {}", ToStringBuilder.reflectionToString(activeNetworkInfo));
        Set<Pair<ConnectionType, IConnectivityChangedListener>> notifying =
                Sets.filter(mConnectivityListeners, new NotifyFilter(mActiveNetwork.get().first));
        LOG.info("notifying {} of {} listeners", notifying.size(), mConnectivityListeners.size());
        for (Pair<ConnectionType, IConnectivityChangedListener> connection : notifying) {
            connection.second.onNetworkDeactivated(activeNetworkInfo);
        }
    }

    public enum ConnectionType {

        /**
         * Precedence ranks real networks, highest preferred: ETHERNET 4 over WIFI 3 over BLUETOOTH
         * 2 over MOBILE 1. OFFLINE's 20 is above them all so that NotifyFilter passes every
         * listener when offline.
         */
        ETHERNET(4, "Ethernet-Verbindung"),
        WIFI(3, "Wifi-Verbindung"),
        BLUETOOTH(2, "Bluetooth-Verbindung"),
        MOBILE(1, "mobile Datenverbindung"),
        OFFLINE(20, "Offline");

        public final int precedence;
        public final String displayName;

        ConnectionType(int precedence, String displayName) {
            this.precedence = precedence;
            this.displayName = displayName;
        }

        private static ConnectionType from(NetworkInfo networkInfo) {
            ConnectionType connectionType = OFFLINE;
            // A network that exists but is not connected is treated as OFFLINE, the same as no
            // network at all.
            if (networkInfo == null || !networkInfo.isConnected()) return connectionType;

            switch (networkInfo.getType()) {
                case ConnectivityManager.TYPE_ETHERNET:
                    connectionType = ETHERNET;
                    break;
                case ConnectivityManager.TYPE_WIFI:
                // WIMAX is grouped with WIFI and MOBILE_DUN with MOBILE; a connected network of
                // any other type falls through and stays OFFLINE.
                case ConnectivityManager.TYPE_WIMAX:
                    connectionType = WIFI;
                    break;
                case ConnectivityManager.TYPE_BLUETOOTH:
                    connectionType = BLUETOOTH;
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                case ConnectivityManager.TYPE_MOBILE_DUN:
                    connectionType = MOBILE;
                    break;
            }
            return connectionType;
        }

        public static Pair<ConnectionType, NetworkInfo> prefer(Pair<ConnectionType, NetworkInfo> from, Pair<ConnectionType, NetworkInfo> to) {
            // Any transition involving OFFLINE always takes the new pair. Between real networks
            // the higher precedence wins and a tie keeps from, e.g. WIFI to ETHERNET takes
            // ETHERNET, while WIFI to MOBILE keeps WIFI.
            if (to.first == OFFLINE || from.first == OFFLINE) return to;
            return (to.first.precedence > from.first.precedence) ? to : from;
        }

        public static Pair<ConnectionType, NetworkInfo> toPair(NetworkInfo networkInfo) {
            return Pair.create(from(networkInfo), networkInfo);
        }
    }

    public class NotifyFilter implements Predicate<Pair<ConnectionType, IConnectivityChangedListener>> {

        private final ConnectionType mActiveConnectionType;

        private NotifyFilter(ConnectionType type) {
            mActiveConnectionType = type;
        }

        @Override
        public boolean apply(Pair<ConnectionType, IConnectivityChangedListener> input) {
            // A listener is notified when its requested type ranks at or below the active one,
            // e.g. with WIFI (3) active, MOBILE (1) and WIFI listeners pass but an ETHERNET (4)
            // listener does not.
            return input.first.precedence <= mActiveConnectionType.precedence;
        }
    }

    public static class NotificationTask implements Runnable {

        private final AtomicReference<Pair<ConnectionType, NetworkInfo>> mFromRef;
        private final Pair<ConnectionType, NetworkInfo> mTo;
        private final IConnectivityChangedListener mListener;

        public NotificationTask(AtomicReference<Pair<ConnectionType, NetworkInfo>> from, Pair<ConnectionType, NetworkInfo> to, IConnectivityChangedListener listener) {
            mFromRef = from;
            mTo = to;
            mListener = listener;
        }

        @Override
        public void run() {
            Pair<ConnectionType, NetworkInfo> from = mFromRef.get();
            // still offline: no network came back or was lost
            if (from.first == ConnectionType.OFFLINE && mTo.first == ConnectionType.OFFLINE) return;
            // When prefer keeps the stored pair, nothing is updated and no listener is called.
            Pair<ConnectionType, NetworkInfo> preferredNew = ConnectionType.prefer(from, mTo);

            LOG.info("switching connection? {} \nto {}", mFromRef.get().second, mTo.second);
            if (mTo.equals(preferredNew)) {
                // The reference is set before any callback so that the monitor's filters and
                // availability checks already see the new network.
                mFromRef.set(mTo);

                if (from.first == ConnectionType.OFFLINE) {
                    // Coming back from offline: only the new network is announced.
                    mListener.onNetworkActivated(mTo);
                } else if (mTo.first == ConnectionType.OFFLINE) {
                    // Losing the network: listeners receive the network that was lost, not the
                    // offline pair.
                    mListener.onNetworkDeactivated(from);
                } else {
                    // if current connection is preferred, but it's not the same then deactivate the old and activate the current
                    mListener.onNetworkDeactivated(from);
                    // The switch between two real networks is reported as a deactivation of the
                    // old pair followed by an activation of the new one.
                    mListener.onNetworkActivated(mTo);
                }
            }
        }
    }
}
