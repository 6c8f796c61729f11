/*
 * Wraps the app's default SharedPreferences in an eagerly created singleton that stores whether
 * push messages are enabled and relays change listeners. The static initializer calls
 * LauncherApplication.getAppContext(), so this class must first be used after the application's
 * onCreate has set the context.
 */
package de.pelrenor.debitel.launcher.android.content;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import de.elnonix.mobilelauncher.R;
import de.pelrenor.debitel.launcher.android.app.LauncherApplication;
import de.pelrenor.debitel.launcher.android.utils.Utils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultPreferences {
    private static final Logger LOG = LoggerFactory.getLogger("pref_network");

    private static final DefaultPreferences theInstance;

    static {
        theInstance = new DefaultPreferences();
    }

    private final SharedPreferences mPrefs;

    private DefaultPreferences() {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(LauncherApplication.getAppContext());
    }

    public static DefaultPreferences getInstance() {
        return theInstance;
    }

    /**
     * commit writes synchronously, and registered change listeners, such as the one in
     * MdLauncherApplication, are told which key changed.
     */
    public void setIsRegisteredForPush(boolean isRegisteredForPush) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putBoolean(Utils.getString(R.string.key_preferences_push_messages), isRegisteredForPush);
        editor.commit();
    }

    public boolean isRegisteredForPush() {
        // Returns false when the key has never been written.
        return mPrefs.getBoolean(Utils.getString(R.string.key_preferences_push_messages), false);
    }

    /**
     * The listener fires for every key in the default preferences, so it has to filter by key
     * itself.
     */
    public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        mPrefs.registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        mPrefs.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
