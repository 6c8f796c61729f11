/*
 * Reads the live API host from a string resource once, when constructed.
 */
package de.pelrenor.debitel.launcher.android.app;

import android.content.Context;

import de.elnonix.mobilelauncher.R;

public class ApiEnvironment {
    public final String apiHost;

    public ApiEnvironment(Context context) {
        apiHost = context.getString(R.string.api_live);
    }
}
