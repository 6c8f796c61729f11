package de.pelrenor.debitel.launcher.android.fragments;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.view.View;

import de.elnonix.mobilelauncher.R;
import de.pelrenor.debitel.launcher.android.utils.Utils;

/**
 * The push switch; it writes the default shared preferences, whose listener in
 * MdLauncherApplication starts the push registration.
 */
public class SettingsFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Utils.setTitleToActivityFromArguments(this, "name");
    }
}
