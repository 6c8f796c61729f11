/*
 * Stand-in for play-services-iid (not served; a push service): the installation's id and its
 * push token for a sender, made on the device and kept in the app's preferences until the app
 * data is cleared.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {

    private final SharedPreferences mPrefs;

    private InstanceID(Context context) {
        mPrefs = context.getSharedPreferences("com.google.android.gms.iid.InstanceID", Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context.getApplicationContext());
    }

    public String getId() {
        return getOrCreate("id");
    }

    public String getToken(String authorizedEntity, String scope, Bundle options) throws IOException {
        return getOrCreate("token|" + authorizedEntity + "|" + scope);
    }

    private String getOrCreate(String key) {
        String value = mPrefs.getString(key, null);
        if (value == null) {
            value = UUID.randomUUID().toString().replace("-", "");
            mPrefs.edit().putString(key, value).commit();
        }
        return value;
    }
}
