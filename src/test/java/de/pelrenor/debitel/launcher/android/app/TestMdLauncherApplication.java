package de.pelrenor.debitel.launcher.android.app;

import android.content.Context;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.pelrenor.debitel.launcher.android.content.DefaultPreferences;
import de.pelrenor.debitel.launcher.android.content.LauncherPreferences;
import de.pelrenor.debitel.launcher.android.content.MdLauncherPreferences;

import java.lang.reflect.Field;

/**
 * Robolectric's test version of the manifest's MdLauncherApplication (found by its name): the
 * app's preference singletons, LocalBroadcastManager and Crouton's queue outlive a test in
 * Robolectric's class loader, so before the app starts they are pointed at this test's
 * application or emptied, as a new process would have them. Then the app starts as usual.
 */
public class TestMdLauncherApplication extends MdLauncherApplication {

    @Override
    public void onCreate() {
        if (getAppContext() != null) {
            set(LocalBroadcastManager.class, null, "mInstance", null);
            Crouton.cancelAllCroutons();
            set(DefaultPreferences.class, DefaultPreferences.getInstance(), "mPrefs",
                    PreferenceManager.getDefaultSharedPreferences(this));
            set(LauncherPreferences.class, LauncherPreferences.getInstance(), "mSharedPreferences",
                    getSharedPreferences(LauncherPreferences.LAUNCHER_PREF_NAME, Context.MODE_PRIVATE));
            set(LauncherPreferences.class, MdLauncherPreferences.getInstance(), "mSharedPreferences",
                    getSharedPreferences(LauncherPreferences.LAUNCHER_PREF_NAME, Context.MODE_PRIVATE));
        }
        super.onCreate();
    }

    private static void set(Class<?> type, Object target, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
