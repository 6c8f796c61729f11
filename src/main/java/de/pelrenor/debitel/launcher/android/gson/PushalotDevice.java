package de.pelrenor.debitel.launcher.android.gson;

import de.elnonix.mobilelauncher.R;
import de.pelrenor.debitel.launcher.android.app.LauncherApplication;
import de.pelrenor.debitel.launcher.android.content.MdLauncherPreferences;

public class PushalotDevice {

    /**
     * Reads the device id from preferences and the push category string from resources.
     */
    public PushalotDevice(String subscriberId) {
        final String id = MdLauncherPreferences.getInstance().getDeviceId();
        final String category = LauncherApplication.getAppContext().getString(R.string.push_category);
    }
}
