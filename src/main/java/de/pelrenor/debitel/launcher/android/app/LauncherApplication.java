/*
 * Builds process-wide singletons when the app starts: a consent tracker whose callback switches
 * the analytics opt-out, a Retrofit client for LauncherApi with common headers, custom Gson
 * deserializers and header logging, an analytics tracker, and a connectivity broadcast receiver.
 * Everything lives in static fields, so other classes reach it through the static members only
 * after onCreate has run. Before that, getAppContext returns null. onTerminate unregisters the
 * receiver that onCreate registered.
 */
package de.pelrenor.debitel.launcher.android.app;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.support.multidex.MultiDex;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.elnonix.consent.ConsentTracker;
import de.elnonix.consent.TrackerCallback;
import de.elnonix.mobilelauncher.R;
import de.pelrenor.debitel.launcher.android.content.entities.AppEntry;
import de.pelrenor.debitel.launcher.android.content.entities.NavigationEntry;
import de.pelrenor.debitel.launcher.android.gson.AppEntryDeserializer;
import de.pelrenor.debitel.launcher.android.gson.NavigationEntryDeserializer;
import de.pelrenor.debitel.launcher.android.service.LauncherApi;
import de.pelrenor.debitel.launcher.android.service.connectivity.ConnectivityMonitor;
import de.pelrenor.debitel.launcher.android.utils.UrlRepository;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

public class LauncherApplication extends Application {

    private static final Logger LOG = LoggerFactory.getLogger("app_launcher");
    /**
     * Assigned in onCreate. The preference singletons read it when they are constructed, so they
     * must not be initialized any earlier.
     */
    private static Context sAppContext;
    public static LauncherApi launcherApi;
    public static ConnectivityMonitor sConnectivityMonitor;
    /**
     * Replaced in onCreate and again each time the consent callback runs, so callers fetch it
     * through getGATracker on every use instead of keeping a copy.
     */
    private static Tracker sGATracker;
    public static ApiEnvironment sApiEnvironment;
    public static ConsentTracker sConsentTracker;

    public static Context getAppContext() {
        return sAppContext;
    }

    public static Tracker getGATracker() {
        return sGATracker;
    }

    /**
     * Sets the screen name on the shared tracker, then sends a view hit. The screen name stays set
     * on the tracker for the hits that follow.
     */
    public static void trackPageView(String pageName) {
        LOG.info("tracking page view {}", pageName);
        Tracker tracker = getGATracker();
        tracker.setScreenName(pageName);
        tracker.send(new HitBuilders.AppViewBuilder().build());
    }

    /**
     * Sends one event hit built from the three strings. For example, the push setting listener
     * calls it with "Einstellungen", "Push", "activated".
     */
    public static void trackClick(String category, String action, String label) {
        LOG.info("track click cat {} act {} lab {}", category, action, label);
        Tracker tracker = getGATracker();
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
        builder.setCategory(category);
        builder.setAction(action);
        builder.setLabel(label);
        tracker.send(builder.build());
    }

    /**
     * Returns the installed version code, or 0 if the package lookup throws. It needs sAppContext,
     * which onCreate sets.
     */
    public static int getCurrentVersion() {
        int version = 0;
        try {
            PackageInfo pInfo = sAppContext.getPackageManager().getPackageInfo(sAppContext.getPackageName(), 0);
            version = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }
        return version;
    }

    /**
     * Registers the NavigationEntry and AppEntry deserializers on the given builder and builds the
     * Gson instance used by the REST converter.
     */
    public static Gson configureGson(GsonBuilder builder) {
        builder.registerTypeAdapter(NavigationEntry.class, new NavigationEntryDeserializer());
        builder.registerTypeAdapter(AppEntry.class, new AppEntryDeserializer());
        return builder.create();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs multidex before onCreate runs, so classes in secondary dex files can be loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LOG.info("onCreate...");
        sAppContext = this;
        // The callback writes the opt-out flag under the same preferences key that onCreate reads
        // below, then replaces the tracker so the new setting is used.
        ConsentTracker.Builder consentTrackerBuilder = new ConsentTracker.Builder(this, false);
        consentTrackerBuilder.setPrivacyPolicy("https://www.provider.example/legal/datenschutz/");
        consentTrackerBuilder.addCustom(new de.elnonix.consent.Tracker("google_analytics", getString(R.string.consent_ga_name), getString(R.string.consent_ga_description), new TrackerCallback() {
            @Override
            public void enableTracker(boolean enable) {
                SharedPreferences prefs = getSharedPreferences("consent_tracker_shared_prefs", MODE_PRIVATE);
                // Stores the inverse of the consent: enabling tracking writes false for opted out.
                prefs.edit().putBoolean("ga_analytics_key_opted_out", !enable).apply();
                GoogleAnalytics analytics = GoogleAnalytics.getInstance(sAppContext);
                analytics.setAppOptOut(!enable);
                sGATracker = analytics.newTracker(R.xml.analytics);
            }
        }));
        sConsentTracker = consentTrackerBuilder.build();

        // Created before the REST adapter because its host becomes the endpoint.
        sApiEnvironment = new ApiEnvironment(sAppContext);
        GsonBuilder gsonBuilder = new GsonBuilder();

        RestAdapter.Builder apiBuilder = new RestAdapter.Builder();
        apiBuilder.setEndpoint(sApiEnvironment.apiHost);
        apiBuilder.setRequestInterceptor(new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                // Runs for every LauncherApi request.
                UrlRepository.appendCommonHeaders(request);
            }
        });

        apiBuilder.setLog(new RestAdapter.Log() {
            @Override
            public void log(String message) {
                LOG.info("message {}", message);
            }
        });
        GsonConverter converter = new GsonConverter(configureGson(gsonBuilder));
        apiBuilder.setConverter(converter);
        // Logs the headers and arguments of each call through the SLF4J logger set above.
        apiBuilder.setLogLevel(RestAdapter.LogLevel.HEADERS_AND_ARGS);
        RestAdapter adapter = apiBuilder.build();
        launcherApi = adapter.create(LauncherApi.class);
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(sAppContext);
        SharedPreferences prefs = getSharedPreferences("consent_tracker_shared_prefs", MODE_PRIVATE);
        // Defaults to true, so analytics stays opted out until the consent callback has stored a
        // choice.
        analytics.setAppOptOut(prefs.getBoolean("ga_analytics_key_opted_out", true));
        sGATracker = analytics.newTracker(R.xml.analytics);
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        sConnectivityMonitor = new ConnectivityMonitor(cm);
        // From here on, the monitor receives CONNECTIVITY_ACTION broadcasts until onTerminate
        // unregisters it.
        registerReceiver(sConnectivityMonitor, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        LOG.info("done");
    }

    @Override
    public void onTerminate() {
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(sConnectivityMonitor);
        sConnectivityMonitor = null;
        super.onTerminate();
    }
}
