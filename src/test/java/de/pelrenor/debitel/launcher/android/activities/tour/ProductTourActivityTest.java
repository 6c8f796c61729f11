/*
 * Checks the first-run tour, both as MainActivity launches it and as a directly built
 * ProductTourActivity, using Robolectric's started-intent queue and the pager's fragments.
 * finishTour walks through the first two pages with button1 and then ends the tour on the last
 * page with the chosen button. The test runs it once with each button, to see push stay off and
 * then turn on. Between the runs, a pause and resume of MainActivity must start only the consent
 * screen and must replace the drawer's adapter.
 */
package de.pelrenor.debitel.launcher.android.activities.tour;

import static de.pelrenor.debitel.launcher.android.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.ListView;

import de.elnonix.mobilelauncher.R;
import de.pelrenor.debitel.launcher.android.activities.MainActivity;
import de.pelrenor.debitel.launcher.android.content.DefaultPreferences;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubservers.StubServers;

/** MainActivity shows the 3-page tour until seen; its buttons page on, mark it seen, switch push on. */
@RunWith(RobolectricTestRunner.class)
public class ProductTourActivityTest {

    /**
     * Drains the activity's started-intent queue in order and returns the class names, so each
     * call sees only the starts made since the previous call.
     */
    private static List<String> started(Activity activity) {
        List<String> names = new ArrayList<>();
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            names.add(i.getComponent().getClassName());
        }
        return names;
    }

    private static Button button(ProductTourActivity tour, int id) {
        ViewPager pager = tour.findViewById(R.id.container);
        // Idling first lets pending page changes and fragment views settle. instantiateItem at the
        // current position then returns that page's fragment, whose view holds the buttons.
        shadowOf(Looper.getMainLooper()).idle();
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView().findViewById(id);
    }

    /** Pages on to the last page of a new tour and clicks the given button there. */
    private static ProductTourActivity finishTour(int lastPageButton) {
        ProductTourActivity tour = Robolectric.buildActivity(ProductTourActivity.class).setup().get();
        ViewPager pager = tour.findViewById(R.id.container);
        assertEquals(3, pager.getAdapter().getCount());
        // Pages 0 and 1 show only the continue button, and each click of button1 moves on one
        // page.
        for (int page = 0; page < 2; page++) {
            assertEquals(page, pager.getCurrentItem());
            assertEquals(tour.getString(R.string.btn_continue), button(tour, android.R.id.button1).getText().toString());
            assertFalse(button(tour, android.R.id.button2).isShown());
            button(tour, android.R.id.button1).performClick();
        }
        assertEquals(2, pager.getCurrentItem());
        assertTrue(button(tour, android.R.id.button2).isShown());
        assertFalse(tour.isFinishing());
        // Only the last page shows both buttons, and either button finishes the tour.
        button(tour, lastPageButton).performClick();
        assertTrue(tour.isFinishing());
        return tour;
    }

    @Test
    public void tourUntilSeenThenConsentCheck() throws Exception {
        StubServers.start();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ListView drawer = main.get().findViewById(R.id.navi_list);
        assertTrue(waitFor(() -> drawer.getAdapter() != null));
        assertEquals(ProductTourActivity.class.getName(), started(main.get()).get(0));

        finishTour(android.R.id.button1);
        // Ending with button1 leaves the push setting off.
        assertFalse(DefaultPreferences.getInstance().isRegisteredForPush());
        // Drops the starts queued during the tour run, so the next check sees only what the resume
        // starts.
        started(main.get());
        // Kept so the wait below can detect that the resume installs a new adapter.
        Object firstEntries = drawer.getAdapter();
        main.pause().resume();
        assertEquals("de.elnonix.consent.ConsentActivity", String.join(",", started(main.get())));
        assertTrue(waitFor(() -> drawer.getAdapter() != firstEntries));

        // Ending with button2 switches push on.
        finishTour(android.R.id.button2);
        assertTrue(DefaultPreferences.getInstance().isRegisteredForPush());
    }
}
