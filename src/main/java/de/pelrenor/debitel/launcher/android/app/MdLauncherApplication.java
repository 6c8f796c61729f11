/*
 * Extends the base startup with a REST client for PushalotApi and a listener on the push-messages
 * preference. super.onCreate must run first, because the listener uses the connectivity monitor
 * and the tracker created there, and DefaultPreferences needs the context set there. When the push
 * preference changes, the new state is tracked as a click, and RegistrationIntentService is
 * started through the connectivity monitor. At startup, if push is enabled but the stored token is
 * not valid, the token is invalidated and the listener is called directly to start a registration.
 */
package de.pelrenor.debitel.launcher.android.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.NetworkInfo;
import android.util.Pair;

import de.elnonix.mobilelauncher.R;
import de.pelrenor.debitel.launcher.android.content.DefaultPreferences;
import de.pelrenor.debitel.launcher.android.content.MdLauncherPreferences;
import de.pelrenor.debitel.launcher.android.gcm.RegistrationIntentService;
import de.pelrenor.debitel.launcher.android.service.PushalotApi;
import de.pelrenor.debitel.launcher.android.service.connectivity.ConnectivityMonitor;
import de.pelrenor.debitel.launcher.android.service.connectivity.IConnectivityChangedListener;
import de.pelrenor.debitel.launcher.android.utils.Utils;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpBasicAuthentication;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

public class MdLauncherApplication extends LauncherApplication {

    private static final Logger LOG = LoggerFactory.getLogger("app_launcher");

    public static PushalotApi pushalotApi;
    private SharedPreferences.OnSharedPreferenceChangeListener pushActivationListener;

    @Override
    public void onCreate() {
        super.onCreate();
        LOG.info("onCreate...");

        RestAdapter.Builder pushalotApiBuilder = new RestAdapter.Builder();
        pushalotApiBuilder.setEndpoint(getString(R.string.push_server));
        // Every request carries HTTP Basic authentication. The user is the push_category string
        // and the password is another string resource, and both are read again for each request.
        pushalotApiBuilder.setRequestInterceptor(new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                String category = getString(R.string.push_category);
                String password = getString(R.string.magic_number2);
                HttpBasicAuthentication authorization = new HttpBasicAuthentication(category, password);
                request.addHeader("Authorization", authorization.getHeaderValue());
            }
        });
        pushalotApi = pushalotApiBuilder.build().create(PushalotApi.class);

        // Kept in a field rather than a local because SharedPreferences holds its listeners
        // weakly, and because onTerminate must unregister this same instance.
        pushActivationListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences prefs, final String key) {
                LOG.info("a key has changed {}", key);
                // Changes to any other key in the default preferences are ignored.
                if (StringUtils.equals(key, Utils.getString(R.string.key_preferences_push_messages))) {
                    // Reads the stored value instead of using the prefs argument, which is null
                    // when onCreate calls this listener directly.
                    final boolean isActive = DefaultPreferences.getInstance().isRegisteredForPush();
                    LOG.info("key {} changed to {}", key, isActive);
                    trackClick("Einstellungen", "Push", isActive ? "activated": "deactivated");
                    // Hands the service start to the monitor with ConnectionType.MOBILE. Loss of
                    // the connection is deliberately left without any action.
                    sConnectivityMonitor.executeImmediatelyOrWhenConnectionComesBack(new IConnectivityChangedListener() {
                        @Override
                        public void onNetworkActivated(Pair<ConnectivityMonitor.ConnectionType, NetworkInfo> info) {
                            Intent intent = new Intent(getAppContext(), RegistrationIntentService.class);
                            startService(intent);
                        }

                        @Override
                        public void onNetworkDeactivated(Pair<ConnectivityMonitor.ConnectionType, NetworkInfo> info) {

                        }
                    }, ConnectivityMonitor.ConnectionType.MOBILE);
                }
            }
        };
        DefaultPreferences.getInstance().registerOnSharedPreferenceChangeListener(pushActivationListener);
        // For example, if push is enabled and the saved token reports invalid, the token is marked
        // invalid, then a change of the push key is simulated so that registration runs again.
        if (DefaultPreferences.getInstance().isRegisteredForPush() && !MdLauncherPreferences.getInstance().getNotificationToken().isValid()) {
            MdLauncherPreferences.getInstance().invalidateNotificationToken();
            // Passing null for prefs works because the listener never reads that argument.
            pushActivationListener.onSharedPreferenceChanged(null, Utils.getString(R.string.key_preferences_push_messages));
        }
        LOG.info("done");
    }

    @Override
    public void onTerminate() {
        // Removes the listener registered in onCreate before the base class unregisters its
        // receiver.
        DefaultPreferences.getInstance().unregisterOnSharedPreferenceChangeListener(pushActivationListener);
        super.onTerminate();
    }
}
