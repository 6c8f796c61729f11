/*
 * Adds an AppListFragment to a bare Activity, passing the apps URL, title and id as arguments, and
 * waits for the grid's adapter to appear once loading completes. The first test checks the grid
 * rows and the tap. The first app spans two columns alone in row one with a larger icon, the next
 * two share row two, and a tap starts the store intent unless the network is gone. The second test
 * checks that three kinds of failed request each leave the grid without an adapter and show the
 * general error toast.
 */
package de.pelrenor.debitel.launcher.android.fragments;

import static de.pelrenor.debitel.launcher.android.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridView;

import de.elnonix.mobilelauncher.R;
import de.pelrenor.debitel.launcher.android.app.LauncherApplication;
import de.pelrenor.debitel.launcher.android.content.entities.AsymmetricAppEntry;
import de.pelrenor.debitel.launcher.android.service.connectivity.ConnectivityMonitor.ConnectionType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubservers.StubServers;

/** The apps of a category in the asymmetric grid, the tap to the store, offline and errors. */
@RunWith(RobolectricTestRunner.class)
public class AppListFragmentTest {

    /**
     * JUnit makes a new test instance per test, so each test gets its own activity; the failure
     * test adds several fragments to this one.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private AsymmetricGridView show(String url) {
        Bundle args = new Bundle();
        args.putString("apps_url", url);
        args.putString("name", "Top-Apps");
        args.putLong("_id", 1);
        AppListFragment fragment = new AppListFragment();
        fragment.setArguments(args);
        // commitNow attaches the fragment synchronously, so its view can be read right away.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return (AsymmetricGridView) fragment.getView();
    }

    @Test
    public void showsAppsFirstBigAndTapOpensStoreOrCroutonOffline() throws Exception {
        StubServers.start();
        AsymmetricGridView grid = show("http://127.0.0.1:8081/categories/1/apps");
        assertTrue(waitFor(() -> grid.getAdapter() != null));
        assertEquals("Top-Apps", activity.getTitle().toString());
        assertEquals(2, grid.getAdapter().getCount());
        ViewGroup first = (ViewGroup) grid.getAdapter().getView(0, null, grid);
        ViewGroup second = (ViewGroup) grid.getAdapter().getView(1, null, grid);
        // Row 0 holds only the big entry, and row 1 holds two normal ones.
        assertEquals(1, first.getChildCount());
        assertEquals(2, second.getChildCount());
        AsymmetricAppEntry big = (AsymmetricAppEntry) first.getChildAt(0).getTag();
        assertEquals("Notizblock", big.entry.name);
        assertEquals(2, big.getColumnSpan());
        assertEquals("Notizblock", ((TextView) first.getChildAt(0).findViewById(android.R.id.text1)).getText());
        float density = activity.getResources().getDisplayMetrics().density;
        // Icon heights are dp converted to pixels; at density 1.5, 160 dp gives 240 px and 96 dp
        // gives 144 px.
        assertEquals(Math.round(160 * density), first.getChildAt(0).findViewById(android.R.id.icon).getLayoutParams().height);
        assertEquals(Math.round(96 * density), second.getChildAt(1).findViewById(android.R.id.icon).getLayoutParams().height);
        assertEquals("Taschenlampe", ((AsymmetricAppEntry) second.getChildAt(1).getTag()).entry.name);

        second.getChildAt(0).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.weather"), store.getData());

        // Dropping the active network and broadcasting the change updates the app's connectivity
        // monitor, which the wait below observes before the tap.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(waitFor(() -> !LauncherApplication.sConnectivityMonitor.isAvailable(ConnectionType.MOBILE)));
        second.getChildAt(0).performClick();
        String offline = activity.getString(R.string.error_connection);
        // The offline message appears as a view inside the window rather than as a toast, so the
        // decor view tree is searched for it.
        assertTrue(waitFor(() -> shows(activity.getWindow().getDecorView(), offline)));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void failedAppsRequestShowsErrorToast() throws Exception {
        StubServers.start();
        // no server, an error status, a body that is no app list
        for (String url : new String[] {"http://127.0.0.1:1/categories/1/apps",
                "http://127.0.0.1:8081/categories/99/apps", "http://127.0.0.1:8081/images/x-64x64.png"}) {
            // Reset for each URL so that each wait sees only the toast from this request.
            ShadowToast.reset();
            AsymmetricGridView grid = show(url);
            assertTrue(url, waitFor(() -> ShadowToast.getLatestToast() != null));
            assertEquals(activity.getString(R.string.error_general), ShadowToast.getTextOfLatestToast());
            // Each round shows a new fragment and grid, so the null adapter belongs to this URL
            // alone.
            assertNull(grid.getAdapter());
        }
    }

    /**
     * Depth-first search for a TextView whose text equals the given string; contentEquals compares
     * the CharSequence, so styled text also matches.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
