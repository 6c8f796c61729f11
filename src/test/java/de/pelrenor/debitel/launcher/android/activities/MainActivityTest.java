/*
 * Runs MainActivity against the servers StubServers starts before each test. The tests check the
 * drawer built from the categories answer plus the static entries, the screen each entry opens,
 * the offline fallback, the two notification intents and when the update check logs. Loading is
 * asynchronous, so start waits until both the drawer adapter and the container fragment exist.
 * shown, shownId, loadedUrl and started read the container fragment, its "_id" argument, its
 * WebView's URL and the queue of started intents.
 */
package de.pelrenor.debitel.launcher.android.activities;

import static de.pelrenor.debitel.launcher.android.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.webkit.WebView;
import android.widget.ListView;

import de.elnonix.mobilelauncher.R;
import de.pelrenor.debitel.launcher.android.content.entities.NavigationEntry;
import de.pelrenor.debitel.launcher.android.fragments.AppListFragment;
import de.pelrenor.debitel.launcher.android.fragments.InfoFragment;
import de.pelrenor.debitel.launcher.android.utils.NavigationHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import stubservers.StubServers;

/** The drawer from GET /categories, info screens, notification intents, update check. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void startServers() throws Exception {
        StubServers.start();
    }

    private static ActivityController<MainActivity> start(Intent intent) throws InterruptedException {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        assertTrue(waitFor(() -> main.get().getAdapter() != null && shown(main.get()) != null));
        return main;
    }

    private static Fragment shown(MainActivity main) {
        return main.getFragmentManager().findFragmentById(R.id.container);
    }

    private static long shownId(MainActivity main) {
        return shown(main).getArguments().getLong("_id");
    }

    private static String loadedUrl(MainActivity main) {
        return shadowOf((WebView) shown(main).getView()).getLastLoadedUrl();
    }

    private static List<Intent> started(MainActivity main) {
        List<Intent> intents = new ArrayList<>();
        // The queue is drained, so a later call sees only intents started since.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            intents.add(i);
        }
        return intents;
    }

    @Test
    public void drawerListsCategoriesAndStaticEntriesAndShowsChosenScreen() throws Exception {
        MainActivity main = start(null).get();
        ListView list = main.findViewById(R.id.navi_list);
        // Two categories from the server plus four static entries make six.
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("Top-Apps", ((NavigationEntry) list.getAdapter().getItem(0)).name);
        assertEquals("Spiele", ((NavigationEntry) list.getAdapter().getItem(1)).name);
        for (int i = 0; i < 4; i++) {
            assertSame(NavigationHelper.staticEntries.get(i), list.getAdapter().getItem(2 + i));
        }
        // The drawer starts open, showing the first category, id 1.
        assertTrue(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(list));
        assertEquals(1L, shownId(main));
        // Position 1 with id 2 shows that category's app list.
        list.performItemClick(null, 1, 2);
        assertTrue(shown(main) instanceof AppListFragment);
        assertEquals(2L, shownId(main));
        // The queue is emptied so the next check sees only the consent start.
        started(main);
        // The static entry at position 3 with id -11 starts the consent screen and leaves the
        // category shown.
        list.performItemClick(null, 3, -11);
        assertEquals("de.elnonix.consent.ConsentActivity", started(main).get(0).getComponent().getClassName());
        assertEquals(2L, shownId(main));
    }

    @Test
    public void serverDownShowsOfflineInfoEntry() throws Exception {
        StubServers.stop();
        try {
            // With the server down, the drawer holds one info entry named by a string resource id,
            // followed by the four static entries, and shows the bundled offline page.
            MainActivity main = start(null).get();
            ListView list = main.findViewById(R.id.navi_list);
            assertEquals(5, list.getAdapter().getCount());
            NavigationEntry fallback = (NavigationEntry) list.getAdapter().getItem(0);
            assertEquals(String.valueOf(R.string.info), fallback.name);
            assertSame(NavigationHelper.staticEntries.get(0), list.getAdapter().getItem(1));
            assertTrue(shown(main) instanceof InfoFragment);
            assertEquals("file:///android_asset/offline.html", loadedUrl(main));
        } finally {
            // Restarted in finally so that later tests find the servers running.
            StubServers.start();
        }
    }

    @Test
    public void imprintAndPrivacyLoadTheirWebPages() throws Exception {
        MainActivity main = start(null).get();
        ListView list = main.findViewById(R.id.navi_list);
        // Positions 4 and 5 (ids -12 and -13) load the imprint and privacy pages into the info
        // screen and set the title.
        list.performItemClick(null, 4, -12);
        assertEquals("https://www.launcher.example/legal/impressum/", loadedUrl(main));
        assertEquals("Impressum", main.getActionBar().getTitle().toString());
        list.performItemClick(null, 5, -13);
        assertEquals("https://www.launcher.example/legal/datenschutz/", loadedUrl(main));
    }

    @Test
    public void notificationIntentsOpenStoreOrSelectCategory() throws Exception {
        Uri store = Uri.parse("market://details?id=com.example.cards");
        // A store intent must start an ACTION_VIEW intent carrying its URI.
        MainActivity storeMain = start(new Intent(MainActivity.INTENT_SHOW_APP_IN_STORE, store)).get();
        assertTrue(started(storeMain).stream().anyMatch(
                i -> Intent.ACTION_VIEW.equals(i.getAction()) && store.equals(i.getData())));

        ActivityController<MainActivity> main =
                start(new Intent(MainActivity.INTENT_SHOW_CATEGORY, ContentUris.withAppendedId(Uri.EMPTY, 2)));
        assertTrue(shown(main.get()) instanceof AppListFragment);
        assertEquals(2L, shownId(main.get()));
        // id 2 maps to position 1, and an unknown id falls back to 0.
        assertEquals(1, main.get().getPositionForId(2));
        assertEquals(0, main.get().getPositionForId(99));

        // An unknown id delivered through onNewIntent ends on the first category, id 1, once the
        // activity resumes.
        main.pause().newIntent(new Intent(MainActivity.INTENT_SHOW_CATEGORY, ContentUris.withAppendedId(Uri.EMPTY, 99)));
        main.resume();
        assertTrue(waitFor(() -> shownId(main.get()) == 1L));
    }

    @Test
    public void updateCheckRunsOnlyWithoutAction() throws Exception {
        // A launch with an action logs nothing under UpdateChecker; one without an action logs
        // exactly once.
        start(new Intent(MainActivity.INTENT_SHOW_CATEGORY, ContentUris.withAppendedId(Uri.EMPTY, 2)));
        assertTrue(ShadowLog.getLogsForTag("UpdateChecker").isEmpty());
        start(null);
        assertEquals(1, ShadowLog.getLogsForTag("UpdateChecker").size());
    }
}
