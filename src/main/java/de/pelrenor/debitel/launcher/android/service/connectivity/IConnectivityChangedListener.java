/*
 * Receives network transitions as a pair of connection type and network info; activation gets the
 * new network and deactivation the old one.
 */
package de.pelrenor.debitel.launcher.android.service.connectivity;

import android.net.NetworkInfo;
import android.util.Pair;

public interface IConnectivityChangedListener {

    void onNetworkActivated(Pair<ConnectivityMonitor.ConnectionType, NetworkInfo> activeNetworkInfo);

    void onNetworkDeactivated(Pair<ConnectivityMonitor.ConnectionType, NetworkInfo> activeNetworkInfo);
}
