/*
 * Writes the stored model and LibVersion straight into shared preferences, then asserts whether
 * checkAndDisplay starts ConsentActivity on the host. Further tests check the next due date each
 * save button sets, and that an unknown tracker id fails before anything is written.
 */
package de.elnonix.consent;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import de.elnonix.consent.domain.ConsentInteractor;
import de.elnonix.consent.domain.TrackerModel;
import de.elnonix.consent.domain.TrackerStoreModel;
import de.pelrenor.debitel.launcher.android.app.LauncherApplication;

import java.util.Calendar;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Consent check and the rules of ConsentInteractor behind it. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTrackerTest {

    /**
     * JSON prefix of one tracker; callers append "true}" or "false}".
     */
    private static final String GA = "{\"id\":\"google_analytics\",\"name\":\"n\",\"description\":\"d\",\"enabled\":";
    private SharedPreferences prefs;
    private Activity host;

    @Before
    public void setUp() {
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("FreenetConsentTracker", 0);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private boolean opens() {
        LauncherApplication.sConsentTracker.checkAndDisplay(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(ConsentActivity.class.getName());
    }

    /**
     * For example, due(later, GA + "true}", 1) stores one enabled tracker due in a minute with
     * LibVersion 1 and reports whether the screen opened.
     */
    private boolean due(long updateAfter, String trackers, int libVersion) {
        prefs.edit().putString("ConsentTracker", "{\"updateAfter\":" + updateAfter + ",\"trackers\":[" + trackers + "]}")
                .putInt("LibVersion", libVersion).commit();
        return opens();
    }

    private static void save(int button) {
        Robolectric.buildActivity(ConsentActivity.class).setup().get().findViewById(button).performClick();
    }

    @Test
    public void checkOpensConsentScreenOnlyWhenDue() {
        // The empty store opens the screen; after a save it stays shut.
        assertTrue(opens());
        save(R.id.fab);
        assertFalse(opens());
    }

    @Test
    public void dueWhenTimePassedTrackersChangedOrLibUpdatedWithTrackerOff() {
        // One minute ahead, so later - 120000 is one minute in the past.
        long later = System.currentTimeMillis() + 60000;
        // The screen opens when the time has passed, the list is empty or an extra tracker is
        // present. A LibVersion of 0 opens it only when a tracker is off.
        assertFalse(due(later, GA + "true}", 1));
        assertTrue(due(later - 120000, GA + "true}", 1));
        assertTrue(due(later, "", 1));
        assertTrue(due(later, GA + "true}," + GA.replace("google_analytics", "x") + "true}", 1));
        assertFalse(due(later, GA + "true}", 0));
        assertFalse(due(later, GA + "false}", 1));
        assertTrue(due(later, GA + "false}", 0));
        // After that last check, the same stored state no longer opens the screen.
        assertFalse(opens());
    }

    @Test
    public void nextDueInAMonthWhenATrackerIsOffElseInAYear() {
        // The toolbar save keeps a first launch's switches off, which gives a month; the floating
        // button turns them on, which gives a year.
        assertNextDue(R.id.toolbar_save_btn, Calendar.MONTH);
        assertNextDue(R.id.fab, Calendar.YEAR);
    }

    private void assertNextDue(int button, int field) {
        // The due date must lie between one unit from just before the save and one unit from just
        // after it.
        long from = inOne(field);
        save(button);
        long due = TrackerStoreModel.Companion.parse(prefs.getString("ConsentTracker", "")).getUpdateAfter().getTime();
        assertTrue(from <= due && due <= inOne(field));
    }

    private static long inOne(int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(field, 1);
        return calendar.getTimeInMillis();
    }

    @Test
    public void savingUnknownTrackerFailsBeforeStoring() {
        // The interactor is called directly with an id it does not know, so the exception must
        // come before any write and the store key stays absent.
        assertThrows(RuntimeException.class, () -> ConsentInteractor.INSTANCE.saveTrackerConfig$mobilelauncher(
                host, Collections.singletonList(new TrackerModel("unknown", "n", "d", true))));
        assertFalse(prefs.contains("ConsentTracker"));
    }
}
