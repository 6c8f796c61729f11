/*
 * Opens a private preferences file named by LAUNCHER_PREF_NAME and exposes it to one singleton and
 * to subclasses through mSharedPreferences. Constructing an instance reads the application
 * context, so neither this class nor its subclasses may be initialized before
 * LauncherApplication.onCreate.
 */
package de.pelrenor.debitel.launcher.android.content;

import android.content.Context;
import android.content.SharedPreferences;

import de.pelrenor.debitel.launcher.android.app.LauncherApplication;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LauncherPreferences {
    private static final Logger LOG = LoggerFactory.getLogger("Prefs");

    public static final String LAUNCHER_PREF_NAME = "launcher_preference_file";

    /**
     * Each subclass singleton also runs this constructor and opens the same file, so their keys
     * share one namespace.
     */
    private static final LauncherPreferences instance = new LauncherPreferences();

    protected SharedPreferences mSharedPreferences;

    protected LauncherPreferences() {
        mSharedPreferences = LauncherApplication.getAppContext().getSharedPreferences(LAUNCHER_PREF_NAME, Context.MODE_PRIVATE);
    }

    public static LauncherPreferences getInstance() {
        return instance;
    }

    /**
     * Logs whether the key exists and returns that result.
     */
    public boolean isPresent(String key) {
        boolean isPresent = mSharedPreferences.contains(key);
        LOG.info("is key {} present {}", key, isPresent);
        return isPresent;
    }

    public void putBoolean(String key, boolean value) {
        LOG.info("writing key {} with value {}", key , value);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(key, value);
        // commit blocks until the value is written.
        editor.commit();
    }
}
