/*
 * Static helpers shared by the UI and network code. Titles can come from bundle arguments as a
 * resource id, a numeric string or literal text. Error messages are shown with the Crouton
 * library. Bundles can be logged, the device is classed as phone or tablet, and store links open
 * only after the connectivity check.
 */
package de.pelrenor.debitel.launcher.android.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;
import de.pelrenor.debitel.launcher.android.app.LauncherApplication;
import de.pelrenor.debitel.launcher.android.service.connectivity.ConnectivityMonitor;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Utils {

    private static final Logger LOG = LoggerFactory.getLogger("utils");

    /**
     * Sets title from fragment's bundle arguments and sets to activity with fragment
     * If the value is a numeric string, it is used as an android resource string id
     *
     * @param fragment fragment to be set title to activity
     * @param key      the key uses in bundle arguments
     */
    public static void setTitleToActivityFromArguments(Fragment fragment, String key) {
        if (fragment == null || fragment.getActivity() == null) return;
        // Missing arguments are replaced by an empty bundle, which yields an empty title, so the
        // activity title is left unchanged.
        Bundle arguments = nvl(fragment.getArguments(), new Bundle());
        String titleText = getTitleFromArguments(arguments, key, fragment.getActivity());
        if (StringUtils.isNotEmpty(titleText)) {
            fragment.getActivity().setTitle(titleText);
        }
    }

    public static String getTitleFromArguments(Bundle bundle, String key, Context context) {
        final Object titleObj = bundle.get(key);
        String titleText = "";
        // An Integer value is a resource id. A non-empty numeric string is parsed and looked up
        // the same way, while any other string is used as is. A missing key, an empty string or
        // another value type gives an empty string.
        if (titleObj instanceof Integer) {
            titleText = context.getString(((Integer) titleObj).intValue());
        } else if (titleObj instanceof String) {
            final String value = bundle.getString(key);
            if (!TextUtils.isEmpty(value)) {
                if (NumberUtils.isNumber(value)) {
                    titleText = context.getString(NumberUtils.toInt(value));
                } else {
                    titleText = value;
                }
            }
        }
        return titleText;
    }

    public static void showToast(Activity activity, String text, int toastColor) {
        // Earlier messages for this activity are cleared so the new one appears at once instead of
        // queueing.
        Crouton.clearCroutonsForActivity(activity);

        Style.Builder builder = new Style.Builder(Style.ALERT);
        // toastColor is a color resource id and is resolved to its value here.
        builder.setBackgroundColorValue(activity.getResources().getColor(toastColor));

        Crouton.showText(activity, text, builder.build());
    }

    public static void printBundle(Bundle bundle) {
        LOG.info("========= bundle params ==============");
        // A null bundle is treated as empty, so only the header and footer lines are logged.
        for (String key : nvl(bundle, new Bundle()).keySet()) {
            LOG.info("{}={}", key, ToStringBuilder.reflectionToString(bundle.get(key)));
        }
        LOG.info("======= end bundle params ============");
    }

    public static String getDeviceType() {
        final int screenSize = LauncherApplication.getAppContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // Large and extra-large screen layouts count as tablet and every smaller one as phone.
        return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "tablet" : "phone";
    }


    public static int getAPILevel() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Opens app for given uri in store. This requires an active network connection
     *
     * @param appDescription can be null, used for click tracking
     * @param uri            the uri to be opened in store
     */
    public static void showAppInStore(Activity activity, String appDescription, Uri uri) {
        // MOBILE is the lowest requirement, so any active network passes. When offline the call
        // returns false and has already shown the error message, so nothing is tracked and no
        // intent is sent.
        boolean isAvailableAndToastified = LauncherApplication.sConnectivityMonitor.isAvailableShowToastIfNot(
                ConnectivityMonitor.ConnectionType.MOBILE, activity);
        if (isAvailableAndToastified) {
            LOG.info("opening app {}", uri.toString());
            LauncherApplication.trackClick("App", "Klick", appDescription);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(goToMarket);
        }
    }

    public static String getString(int id) {
        return LauncherApplication.getAppContext().getString(id);
    }

    public static <A> A nvl(Object mayBeNull, A orUseThis) {
        // The cast is unchecked: when mayBeNull is not null it must really be an A, or a
        // ClassCastException surfaces where the result is used.
        return mayBeNull == null ? orUseThis : (A) mayBeNull;
    }
}
