/*
 * Maps navigation entries to the fragments that display them and decides whether to show a tour
 * activity. instantiateFragmentFrom packs the entry's url and name into a bundle. It then selects
 * the fragment class from the url, adds its extra arguments, records a page view under the
 * resolved title and returns the fragment. startTourForActivity uses a preference key derived from
 * the class name to show the tour once. After that it goes to the consent check.
 */
package de.pelrenor.debitel.launcher.android.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.google.common.collect.Lists;

import de.elnonix.mobilelauncher.R;
import de.pelrenor.debitel.launcher.android.app.LauncherApplication;
import de.pelrenor.debitel.launcher.android.content.LauncherPreferences;
import de.pelrenor.debitel.launcher.android.content.entities.NavigationEntry;
import de.pelrenor.debitel.launcher.android.fragments.AppListFragment;
import de.pelrenor.debitel.launcher.android.fragments.InfoFragment;
import de.pelrenor.debitel.launcher.android.fragments.SettingsFragment;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NavigationHelper {

    private static final Logger LOG = LoggerFactory.getLogger("navi_helper");
    /**
     * Fixed menu entries built once at class load; their urls are the same literals that
     * instantiateFragmentFrom matches below.
     */
    public static final List<NavigationEntry> staticEntries = Lists.newLinkedList();

    static {
        staticEntries.add(new NavigationEntry(-10L, R.string.nav_entry_settings, "mdlauncher://show/settings"));
        staticEntries.add(new NavigationEntry(-11L, R.string.nav_entry_consent, "mdlauncher://show/consent"));
        staticEntries.add(new NavigationEntry(-12L, R.string.nav_entry_imprint, "mdlauncher://show/imprint"));
        staticEntries.add(new NavigationEntry(-13L, R.string.nav_entry_privacy_policy, "mdlauncher://show/privacy"));
    }

    public static Fragment instantiateFragmentFrom(NavigationEntry entry) {

        final String continuativeUrl = entry.continuativeUrl;
        LOG.info("loading fragment with name {} and url {}", entry.name, continuativeUrl);
        Fragment fragment = new Fragment();
        Bundle bundle = new Bundle();

        bundle.putString("apps_url", continuativeUrl);
        bundle.putString("name", entry.name);

        // Any url starting with http, including https, opens an app list and gets the entry id as
        // well. A null url matches no branch.
        if (StringUtils.startsWith(continuativeUrl, "http")) {
            fragment = new AppListFragment();
            bundle.putLong("_id", entry.id);
        } else if (StringUtils.equals(continuativeUrl, "mdlauncher://show/settings")) {
            fragment = new SettingsFragment();
        } else if (StringUtils.equals(continuativeUrl, "mdlauncher://show/consent")) {
            // The consent entry returns null before any page view is tracked or arguments are set,
            // so callers must handle a null fragment.
            return null;
        } else if (StringUtils.equals(continuativeUrl, "mdlauncher://show/imprint")) {
            fragment = new InfoFragment();
            bundle.putString("de.pelrenor.debitel.cloud.android.extras.ASSET_URL", "https://www.launcher.example/legal/impressum/");
        } else if (StringUtils.equals(continuativeUrl, "mdlauncher://show/privacy")) {
            fragment = new InfoFragment();
            bundle.putString("de.pelrenor.debitel.cloud.android.extras.ASSET_URL", "https://www.launcher.example/legal/datenschutz/");
        } else if (StringUtils.equals(continuativeUrl, "mdlauncher://show/offline")) {
            fragment = new InfoFragment();
            bundle.putString("de.pelrenor.debitel.cloud.android.extras.ASSET_FILENAME", "offline.html");
        }

        // Anything unmatched falls through to a plain Fragment that still gets the bundle and a
        // tracked page view. A numeric name is resolved as a string resource id.
        String title = Utils.getTitleFromArguments(bundle, "name", LauncherApplication.getAppContext());
        LauncherApplication.trackPageView(title);
        LOG.info("track page view {}", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static boolean startTourForActivity(Activity activity, Class<?> clazz) {
        // Only the presence of the key counts, not its value; this method reads the key but never
        // writes it.
        boolean hasShown = LauncherPreferences.getInstance()
                .isPresent(getPreferenceKey(clazz));
        LOG.info("has shown tour for {} {}", clazz.getCanonicalName(), hasShown);
        if (!hasShown) {
            Intent intent = new Intent(activity, clazz);
            // reuse an existing instance of the tour activity instead of stacking a new one
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        } else {
            // Once the tour has been seen, the consent check runs instead, so a launch leads to
            // either the tour or the consent check.
            LauncherApplication.sConsentTracker.checkAndDisplay(activity);
        }
        // True means the tour activity was started.
        return !hasShown;
    }

    public static String getPreferenceKey(Class<?> clazz) {
        // One key per class, formed from its canonical name plus a fixed suffix.
        return clazz.getCanonicalName() + "_reshow_tour";
    }

}
