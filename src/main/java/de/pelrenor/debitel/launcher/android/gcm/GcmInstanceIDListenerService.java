package de.pelrenor.debitel.launcher.android.gcm;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

/**
 * Runs when the instance ID token changes and hands re-registration to RegistrationIntentService.
 */
public class GcmInstanceIDListenerService extends InstanceIDListenerService {


    @Override
    public void onTokenRefresh() {
        // This call initiates an ID Service handling the registration in the background
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }
}
