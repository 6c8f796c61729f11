/*
 * Stand-in for play-services-gcm (not served; a push service): an Android service; each start
 * intent is a push message, handled on a worker thread. The intent's extras are the message's
 * data, its "from" extra the sender.
 */
package com.google.android.gms.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

public abstract class GcmListenerService extends IntentService {

    public GcmListenerService() {
        super("GcmListenerService");
    }

    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle data = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        onMessageReceived(data.getString("from"), data);
    }
}
