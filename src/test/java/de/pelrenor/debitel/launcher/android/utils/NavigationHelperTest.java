/*
 * Checks which fragment NavigationHelper builds for each kind of navigation entry URL, and how
 * startTourForActivity chooses between the product tour and the consent screen. Web URLs give an
 * AppListFragment carrying the entry id and the URL. mdlauncher show URLs lead to the settings, an
 * info page or no fragment, and unknown ones fall back to a bare Fragment. The tour starts while
 * its seen flag, stored in LauncherPreferences under getPreferenceKey, is unset; once the flag is
 * set, the consent activity starts instead.
 */
package de.pelrenor.debitel.launcher.android.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import de.elnonix.mobilelauncher.R;
import de.pelrenor.debitel.launcher.android.activities.tour.ProductTourActivity;
import de.pelrenor.debitel.launcher.android.content.LauncherPreferences;
import de.pelrenor.debitel.launcher.android.content.entities.NavigationEntry;
import de.pelrenor.debitel.launcher.android.fragments.AppListFragment;
import de.pelrenor.debitel.launcher.android.fragments.InfoFragment;
import de.pelrenor.debitel.launcher.android.fragments.SettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** NavigationHelper: the screen for each entry URL, and the tour shown until seen, then the consent check. */
@RunWith(RobolectricTestRunner.class)
public class NavigationHelperTest {

    /**
     * Argument key under which info fragments receive the web page to show.
     */
    private static final String ASSET_URL = "de.pelrenor.debitel.cloud.android.extras.ASSET_URL";

    /**
     * Every entry has id 7 and the info string id as its name, so only the URL varies between
     * cases.
     */
    private static Fragment of(String url) {
        return NavigationHelper.instantiateFragmentFrom(new NavigationEntry(7L, R.string.info, url));
    }

    @Test
    public void instantiateFragmentFromEachUrlKind() {
        Bundle apps = of("https://127.0.0.1/categories/7/apps").getArguments();
        // Any http or https URL gives an app list, not only category URLs.
        assertTrue(of("http://127.0.0.1/x") instanceof AppListFragment);
        assertEquals(7L, apps.getLong("_id"));
        assertEquals("https://127.0.0.1/categories/7/apps", apps.getString("apps_url"));
        assertTrue(of("mdlauncher://show/settings") instanceof SettingsFragment);
        // The consent URL gives no fragment at all.
        assertNull(of("mdlauncher://show/consent"));
        Fragment imprint = of("mdlauncher://show/imprint");
        assertTrue(imprint instanceof InfoFragment);
        // Info pages do not carry the entry id.
        assertFalse(imprint.getArguments().containsKey("_id"));
        assertEquals("https://www.launcher.example/legal/impressum/", imprint.getArguments().getString(ASSET_URL));
        Fragment privacy = of("mdlauncher://show/privacy");
        assertTrue(privacy instanceof InfoFragment);
        assertEquals("https://www.launcher.example/legal/datenschutz/", privacy.getArguments().getString(ASSET_URL));
        // The offline page is a bundled file named by the ASSET_FILENAME key rather than a web
        // URL.
        Fragment offline = of("mdlauncher://show/offline");
        assertTrue(offline instanceof InfoFragment);
        assertEquals("offline.html", offline.getArguments().getString("de.pelrenor.debitel.cloud.android.extras.ASSET_FILENAME"));
        // An unknown mdlauncher URL falls back to a plain Fragment that still carries the URL and
        // the name, the name as the resource id in string form.
        Fragment unknown = of("mdlauncher://show/unknown");
        assertEquals(Fragment.class, unknown.getClass());
        assertEquals("mdlauncher://show/unknown", unknown.getArguments().getString("apps_url"));
        assertEquals(String.valueOf(R.string.info), unknown.getArguments().getString("name"));
    }

    @Test
    public void startTourForActivityBeforeAndAfterTheTour() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The seen flag is unset, so the tour starts and the call returns true.
        assertTrue(NavigationHelper.startTourForActivity(host, ProductTourActivity.class));
        Intent tour = shadowOf(host).getNextStartedActivity();
        assertEquals(ProductTourActivity.class.getName(), tour.getComponent().getClassName());
        // CLEAR_TOP together with SINGLE_TOP brings an open tour to the front instead of stacking
        // a new one.
        int reuse = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        assertEquals(reuse, tour.getFlags() & reuse);
        // Exactly one activity was started.
        assertNull(shadowOf(host).getNextStartedActivity());

        // With the tour marked as seen, the next call returns false and starts the consent
        // activity instead.
        LauncherPreferences.getInstance().putBoolean(NavigationHelper.getPreferenceKey(ProductTourActivity.class), true);
        assertFalse(NavigationHelper.startTourForActivity(host, ProductTourActivity.class));
        assertEquals("de.elnonix.consent.ConsentActivity",
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
