/*
 * Hands push messages to PushProcessingService as start-intent extras and inspects the
 * notification it posts, using Robolectric's shadow NotificationManager. post builds the intent
 * from key/value pairs, starts the service and waits until exactly one notification exists.
 * assertTarget unwraps the notification's PendingIntent and checks that it opens MainActivity with
 * the expected action and data. The tests cover title and text, the offers channel, the large icon
 * fetched from iconUrl on the stub server, and how trackingUrl, storeUrl and categoryId choose the
 * tap target.
 */
package de.pelrenor.debitel.launcher.android.service;

import static de.pelrenor.debitel.launcher.android.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.bumptech.glide.Glide;

import de.elnonix.mobilelauncher.R;
import de.pelrenor.debitel.launcher.android.activities.MainActivity;

import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import stubservers.StubServers;

/** A push message becomes a notification whose tap opens the message's target. */
@RunWith(RobolectricTestRunner.class)
public class PushProcessingServiceTest {

    /**
     * The icon is served by the local stub servers, which each test starts before posting.
     */
    private static final String ICON = "http://127.0.0.1:8081/images/x-64x64.png";
    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);

    @Test
    public void storeMessageBecomesNotification() throws Exception {
        // The stub servers must be up, or the icon download cannot succeed.
        StubServers.start();
        Notification n = post("title", "Neue App", "message", "Jetzt laden",
                "storeUrl", "https://play.example/app", "iconUrl", ICON);
        assertEquals("Neue App", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Jetzt laden", n.extras.getString(Notification.EXTRA_TEXT));
        // Store messages go to the offers channel, and the service also creates that channel.
        assertEquals("launcher_offers_channel", n.getChannelId());
        assertNotNull(manager.getNotificationChannel("launcher_offers_channel"));
        // the image from iconUrl, not the launcher icon of the fallback
        Bitmap icon = ((BitmapDrawable) n.getLargeIcon().loadDrawable(app)).getBitmap();
        assertFalse(icon.sameAs(BitmapFactory.decodeResource(app.getResources(), R.drawable.ic_launcher)));
        // With no trackingUrl, a tap opens the store at storeUrl itself.
        assertTarget(n, MainActivity.INTENT_SHOW_APP_IN_STORE, "https://play.example/app");
    }

    @Test
    public void tapTargets() throws Exception {
        StubServers.start();
        // A trackingUrl takes precedence over storeUrl as the data of the store intent.
        assertTarget(post("trackingUrl", "https://track.example/t", "storeUrl", "https://play.example/app",
                "iconUrl", ICON), MainActivity.INTENT_SHOW_APP_IN_STORE, "https://track.example/t");
        assertTarget(post("storeUrl", "play.example/app", "categoryId", "7", "iconUrl", ICON),
                MainActivity.INTENT_SHOW_APP_IN_STORE, "http://play.example/app");
        // With only a categoryId, the tap opens that category, and the id travels as the data
        // URI's last path segment.
        Notification category = post("categoryId", "7", "iconUrl", ICON);
        assertTarget(category, MainActivity.INTENT_SHOW_CATEGORY, "7");
        assertNotNull(category.getLargeIcon());
        // the icon stays usable in Glide's cache for a later load
        FutureTask<Bitmap> again = new FutureTask<>(() -> Glide.with(app).load(ICON).asBitmap().into(64, 64).get());
        new Thread(again).start();
        assertTrue(waitFor(again::isDone));
        assertFalse(again.get().isRecycled());
        // A categoryId of 0 counts as no category: the intent has no action or data, there is no
        // large icon, and with no title extra the app name becomes the title.
        Notification plain = post("message", "Hallo", "categoryId", "0");
        assertTarget(plain, null, null);
        assertNull(plain.getLargeIcon());
        assertEquals(app.getString(R.string.app_name), plain.extras.getString(Notification.EXTRA_TITLE));
        // Posting another message must leave the earlier PendingIntent alive, so each notification
        // keeps its own target.
        post("message", "Noch eine");
        assertFalse("the earlier notification keeps its tap target", shadowOf(plain.contentIntent).isCanceled());
    }

    /** Starts the service with the message as the start intent; returns the posted notification. */
    private Notification post(String... extras) throws Exception {
        // Clears earlier notifications so that the size check below sees only this message's
        // notification.
        manager.cancelAll();
        Intent message = new Intent(app, PushProcessingService.class);
        // Extras come as key, value pairs; an odd count would throw ArrayIndexOutOfBoundsException
        // at the last key.
        for (int i = 0; i < extras.length; i += 2) {
            message.putExtra(extras[i], extras[i + 1]);
        }
        // startCommand with flags 0 and start id 1 delivers the message intent to the created
        // service.
        Robolectric.buildService(PushProcessingService.class, message).create().startCommand(0, 1);
        ShadowNotificationManager shadow = shadowOf(manager);
        // The wait allows for the notification to be posted after startCommand has returned, for
        // example once the icon is loaded.
        assertTrue("no notification posted", waitFor(() -> shadow.size() == 1));
        return shadow.getAllNotifications().get(0);
    }

    private static void assertTarget(Notification n, String action, String data) {
        // getSavedIntent gives the Intent the PendingIntent was built from.
        Intent target = shadowOf(n.contentIntent).getSavedIntent();
        assertTrue(shadowOf(n.contentIntent).isActivityIntent());
        assertEquals(MainActivity.class.getName(), target.getComponent().getClassName());
        assertEquals(action, target.getAction());
        // Category targets carry the id as the last path segment of a URI; other targets carry the
        // parsed URL, or no data at all when null is expected.
        if (MainActivity.INTENT_SHOW_CATEGORY.equals(action)) {
            assertEquals(data, target.getData().getLastPathSegment());
        } else {
            assertEquals(data == null ? null : Uri.parse(data), target.getData());
        }
    }
}
