/*
 * Adds push-related storage to the launcher preferences file: the notification sound, the push
 * token with its expiry and app version, a device id, and a set of active subscriptions. Tokens
 * and subscriptions are stored as marshalled strings and parsed again on every read. The enum
 * constant reads its sender from a resource when the enum class initializes, which also requires
 * the application context.
 */
package de.pelrenor.debitel.launcher.android.content;

import android.app.AlarmManager;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;

import com.google.common.collect.Sets;

import de.elnonix.mobilelauncher.R;
import de.pelrenor.debitel.launcher.android.app.LauncherApplication;
import de.pelrenor.debitel.launcher.android.gcm.GCMToken;
import de.pelrenor.debitel.launcher.android.gson.PushalotSubscription;

import java.util.Set;

public class MdLauncherPreferences extends LauncherPreferences {

    private static final MdLauncherPreferences instance = new MdLauncherPreferences();

    public enum NotificationSystem {
        GCM("androidgcm", LauncherApplication.getAppContext().getString(R.string.magic_number), "gcmToken");

        public final String pushPath;
        public final String sender;
        public final String tokenKey;

        NotificationSystem(String pushPath, String sender, String tokenKey) {
            this.pushPath = pushPath;
            this.sender = sender;
            this.tokenKey = tokenKey;
        }
    }

    public final NotificationSystem notificationSystem = NotificationSystem.GCM;

    private MdLauncherPreferences() {
    }

    public static MdLauncherPreferences getInstance() {
        return instance;
    }


    public Uri getNotificationSound() {
        // "-" marks an unset sound, which falls back to the system default notification tone.
        String strUri = mSharedPreferences.getString("notificationSound", "-");
        if (strUri.equals("-")) {
            return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        } else {
            return Uri.parse(strUri);
        }
    }

    public void setNotificationToken(String token) {
        // The expiry is the current time plus seven days, that is, 7 × 86,400,000 = 604,800,000
        // ms. The current version code is stored alongside.
        GCMToken gcmToken = new GCMToken(token,
                System.currentTimeMillis() + 7 * AlarmManager.INTERVAL_DAY, LauncherApplication.getCurrentVersion());
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(notificationSystem.tokenKey, gcmToken.marshal());
        editor.commit();
    }

    public GCMToken getNotificationToken() {
        // Parses the string stored under the token key of the notification system. An empty string
        // is passed when nothing has been stored.
        return GCMToken.unMarshal(mSharedPreferences.getString(notificationSystem.tokenKey, ""));
    }

    public void setDeviceId(String deviceId) {
        // apply writes asynchronously, unlike the commit used for tokens.
        mSharedPreferences
                .edit()
                .putString("deviceId", deviceId)
                .apply();
    }

    public String getDeviceId() {
        return mSharedPreferences.getString("deviceId", "");
    }

    public void invalidateNotificationToken() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Reads the current token, marks it invalid and writes it back under the same key, so the
        // stored string is replaced rather than removed.
        editor.putString(notificationSystem.tokenKey, getNotificationToken().invalidate().marshal());
        editor.commit();
    }

    public Set<PushalotSubscription> getActivatedNotifications() {
        // An absent key yields an empty set. Each stored string is unmarshalled into one
        // subscription.
        Set<String> messages = mSharedPreferences.getStringSet("key_act_not", Sets.<String>newHashSet());
        Set<PushalotSubscription> result = Sets.newHashSetWithExpectedSize(messages.size());
        for (String msg : messages) {
            result.add(PushalotSubscription.unMarshal(msg));
        }
        return result;
    }

    public void addActivatedNotificationItem(PushalotSubscription item) {
        // Items that are not active are skipped and never stored.
        if (item.isActive) {
            // copy, the set returned by getStringSet must not be modified
            Set<String> messages = Sets.newHashSet(mSharedPreferences.getStringSet("key_act_not", Sets.<String>newHashSet()));
            // A marshalled string that is already present collapses into the existing entry of the
            // set.
            messages.add(item.marshal());
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putStringSet("key_act_not", messages);
            editor.commit();
        }
    }
}
