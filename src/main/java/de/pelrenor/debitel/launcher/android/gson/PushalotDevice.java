/*
 * Describes this device for push subscription. The constructor reads the device id from
 * preferences and the category from a string resource, so both must be available before it runs.
 */
package de.pelrenor.debitel.launcher.android.gson;

import de.elnonix.mobilelauncher.R;
import de.pelrenor.debitel.launcher.android.app.LauncherApplication;
import de.pelrenor.debitel.launcher.android.content.MdLauncherPreferences;

public class PushalotDevice {

    public final String id;
    public final String category;
    public final String subscriberId;

    public PushalotDevice(String subscriberId) {
        this.id = MdLauncherPreferences.getInstance().getDeviceId();
        this.category = LauncherApplication.getAppContext().getString(R.string.push_category);
        this.subscriberId = subscriberId;
    }
}
