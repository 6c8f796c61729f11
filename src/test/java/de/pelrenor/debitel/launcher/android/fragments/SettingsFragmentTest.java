/*
 * Attaches SettingsFragment to a plain activity and toggles the push switch by clicking its list
 * row, as a user would. It checks the state before the click (unchecked, nothing stored, no
 * service started) and after it (checked, true stored, RegistrationIntentService started).
 */
package de.pelrenor.debitel.launcher.android.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.widget.ListView;

import de.elnonix.mobilelauncher.R;
import de.pelrenor.debitel.launcher.android.gcm.RegistrationIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The push switch of the settings screen starts the push registration. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    @Test
    public void pushSwitchStoresSettingAndStartsRegistration() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SettingsFragment fragment = new SettingsFragment();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Idling lets the preference list bind before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        String key = activity.getString(R.string.key_preferences_push_messages);
        SwitchPreference push = (SwitchPreference) fragment.findPreference(key);
        assertFalse(push.isChecked());
        // The key starts absent, so the stored value and the checked state come from the click
        // alone.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).contains(key));
        assertNull(shadowOf(activity.getApplication()).peekNextStartedService());

        ListView list = fragment.getView().findViewById(android.R.id.list);
        assertEquals(push, list.getAdapter().getItem(0));
        // performItemClick runs the preference's own click handling, which flips the switch and
        // saves the new value in the default shared preferences.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        assertTrue(push.isChecked());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(key, false));
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), started.getComponent().getClassName());
    }
}
