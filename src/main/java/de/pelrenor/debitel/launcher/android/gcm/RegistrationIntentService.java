/*
 * Fetches the device's instance id and push token in the background, then stores or invalidates
 * the token in preferences depending on the intent and the push setting. Every branch that changes
 * the stored token also starts the subscriber service, so it can act on the new state.
 */
package de.pelrenor.debitel.launcher.android.gcm;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.iid.InstanceID;

import de.pelrenor.debitel.launcher.android.content.DefaultPreferences;
import de.pelrenor.debitel.launcher.android.content.MdLauncherPreferences;
import de.pelrenor.debitel.launcher.android.service.PushalotSubscriberService;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RegistrationIntentService extends IntentService {

    private static final Logger LOG = LoggerFactory.getLogger("RegIntentService");

    public RegistrationIntentService() {
        super("RegIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        InstanceID instanceID = InstanceID.getInstance(this);

        try {
            String deviceId = instanceID.getId();
            // This call blocks and throws IOException on failure, which is fine here because
            // onHandleIntent runs on the service's worker thread.
            String token = instanceID.getToken(MdLauncherPreferences.NotificationSystem.GCM.sender,
                    "GCM", null);
            final MdLauncherPreferences prefs = MdLauncherPreferences.getInstance();

            // check for server error
            if (intent.getStringExtra("SERVICE_NOT_AVAILABLE") != null) {
                prefs.invalidateNotificationToken();
                startSubscriberService();
            // successfully registered
            } else if (DefaultPreferences.getInstance().isRegisteredForPush()) {
                prefs.setNotificationToken(token);
                prefs.setDeviceId(deviceId);
                startSubscriberService();
            // maybe unregistered
            } else if (token != null) {
                prefs.invalidateNotificationToken();
                startSubscriberService();
            }
        } catch (IOException e) {
            // An I/O failure is handled like a server error: the token is invalidated and the
            // subscriber service is started.
            LOG.error(e.getClass().getSimpleName(), e);
            MdLauncherPreferences.getInstance().invalidateNotificationToken();
            startSubscriberService();
        }
    }

    private void startSubscriberService() {
        startService(new Intent(this, PushalotSubscriberService.class));
    }
}
