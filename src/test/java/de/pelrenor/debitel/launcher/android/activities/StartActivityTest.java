/*
 * Times the splash screen in Robolectric from its build to the first activity it starts, then
 * checks that the target is MainActivity and that the splash finishes itself. The first test runs
 * the splash twice in one test, so the second run sees whatever the first one stored and gets the
 * shorter delay. The second test checks that a pause and resume before the delay ends do not
 * schedule a second start.
 */
package de.pelrenor.debitel.launcher.android.activities;

import static de.pelrenor.debitel.launcher.android.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.microsoft.appcenter.AppCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The splash waits 3 s on first start, 0.7 s later, starts AppCenter, then opens MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * Measured with the wall clock, so the elapsed value includes the activity's setup as well as
     * the splash delay; that is why only a lower bound and a loose upper bound are asserted.
     */
    private static long splashMillis() throws InterruptedException {
        long start = System.currentTimeMillis();
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        // peek leaves the intent queued, so the get below still finds it for the class-name check.
        assertTrue(waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null));
        long elapsed = System.currentTimeMillis() - start;
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return elapsed;
    }

    @Test
    public void startActivitys3sFirstStartAnd07sLater() throws Exception {
        long first = splashMillis();
        assertTrue(AppCenter.isConfigured());
        long second = splashMillis();
        assertTrue("first start took " + first, first >= 3000);
        // The upper bound of 2500 keeps the second run clearly below the first run's minimum of
        // 3000.
        assertTrue("second start took " + second, second >= 700 && second < 2500);
    }

    @Test
    public void splashPausedAndResumedOpensMainActivityOnce() throws Exception {
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().pause().resume().get();
        // 3500 ms is longer than the 3 s first-start delay. Idling the main looper then runs any
        // posted start, so a duplicate scheduled by the resume would show up as a second queued
        // intent.
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(splash).getNextStartedActivity());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
