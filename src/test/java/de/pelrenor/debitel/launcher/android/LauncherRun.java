/*
 * Walks the start flow on Robolectric and prints each step: the intent the splash screen passes
 * on, the main screen and any first-start screen it opens, the drawer entries, and the apps of the
 * screen shown. Each asynchronous step is awaited with waitFor before its result is read. Nothing
 * is asserted, so a run reports rather than checks.
 */
package de.pelrenor.debitel.launcher.android;

import static de.pelrenor.debitel.launcher.android.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridView;

import de.elnonix.mobilelauncher.R;
import de.pelrenor.debitel.launcher.android.activities.MainActivity;
import de.pelrenor.debitel.launcher.android.activities.StartActivity;
import de.pelrenor.debitel.launcher.android.app.MdLauncherApplication;
import de.pelrenor.debitel.launcher.android.content.entities.AsymmetricAppEntry;
import de.pelrenor.debitel.launcher.android.content.entities.NavigationEntry;

import org.apache.commons.lang3.math.NumberUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubservers.StubServers;

/**
 * The start command (README): does the host's part for the app on Robolectric against the server
 * stand-ins and prints what the screens show. Not a test; surefire's default includes leave it out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MdLauncherApplication.class) // the manifest's application, not the tests' variant
public class LauncherRun {

    @Test
    public void run() throws Exception {
        StubServers.start();
        // Printing the application class shows whether the Config above took effect.
        System.out.println("app: " + RuntimeEnvironment.getApplication().getClass().getName());

        Activity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        System.out.println("launched: " + splash.getClass().getSimpleName() + " (splash)");
        // The splash screen starts the next activity asynchronously, so the intent is taken only
        // once one is queued.
        Intent next = waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null)
                ? shadowOf(splash).getNextStartedActivity() : null;
        System.out.println("splash passes on to: " + next.getComponent().getShortClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Intent tour = shadowOf(main).getNextStartedActivity();
        // A dash means the main screen started no other activity.
        System.out.println("first start opens: " + (tour == null ? "-" : tour.getComponent().getShortClassName()));

        // Categories arrive from the server later, so the wait is for the drawer adapter.
        ListView drawer = main.findViewById(R.id.navi_list);
        waitFor(() -> drawer.getAdapter() != null);
        System.out.println("drawer entries:");
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            NavigationEntry entry = (NavigationEntry) drawer.getAdapter().getItem(i);
            // Static entries carry a string resource id as their name, so a numeric name is
            // resolved with getString and any other name is printed as it is.
            String name = NumberUtils.isNumber(entry.name) ? main.getString(Integer.parseInt(entry.name)) : entry.name;
            System.out.println("  " + name + "  (" + entry.continuativeUrl + ")");
        }

        Fragment shown = main.getFragmentManager().findFragmentById(R.id.container);
        System.out.println("screen shown: " + shown.getClass().getSimpleName() + " \"" + main.getActionBar().getTitle() + "\"");
        // Only an app list screen shows a grid; any other screen adds nothing more to the output.
        if (shown.getView() instanceof AsymmetricGridView) {
            AsymmetricGridView grid = (AsymmetricGridView) shown.getView();
            waitFor(() -> grid.getAdapter() != null);
            for (int row = 0; row < grid.getAdapter().getCount(); row++) {
                // Each adapter position yields a row view whose children are the cells, and each
                // cell's tag holds its AsymmetricAppEntry.
                ViewGroup cells = (ViewGroup) grid.getAdapter().getView(row, null, grid);
                for (int cell = 0; cell < cells.getChildCount(); cell++) {
                    AsymmetricAppEntry app = (AsymmetricAppEntry) cells.getChildAt(cell).getTag();
                    System.out.println("  row " + row + ": " + app.entry.name + " - " + app.entry.description
                            + "  (" + app.entry.storeUrl + ")");
                }
            }
        }
        // Stops the servers started at the top of the run.
        StubServers.stop();
    }
}
