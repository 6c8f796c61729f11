/*
 * Turns each incoming GCM push bundle into a system notification. The bundle's trackingUrl,
 * storeUrl or categoryId decides which MainActivity intent a tap opens, and that intent's action
 * decides whether a 64dp large icon is downloaded with Glide. The title, message and sound come
 * from the bundle, app resources and preferences. The notification is posted under a random id,
 * after making sure the channel that the builder names exists on Android O and later.
 */
package de.pelrenor.debitel.launcher.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.TypedValue;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.google.android.gms.gcm.GcmListenerService;

import de.elnonix.mobilelauncher.R;
import de.pelrenor.debitel.launcher.android.activities.MainActivity;
import de.pelrenor.debitel.launcher.android.content.MdLauncherPreferences;
import de.pelrenor.debitel.launcher.android.utils.Utils;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PushProcessingService extends GcmListenerService {

    private static final Logger LOG = LoggerFactory.getLogger("push_background");


    @Override
    public void onMessageReceived( String from, final Bundle bundle ) {

        LOG.info( "received message" );
        Utils.printBundle( bundle );

        Random random = new Random();
        // A fresh random id per message means a new push normally adds a notification instead of
        // replacing an earlier one, though two messages can draw the same id. The id is also the
        // PendingIntent request code.
        int notificationId = random.nextInt();

        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService( NOTIFICATION_SERVICE );
        createNotificationChannelIfNeeded( notificationManager );
        notificationManager.notify( notificationId, buildNotification( notificationId, bundle ) );

    }

    /**
     * On API 26+ a notification without an existing channel is not shown, so the channel is
     * created once here, before notify. Its id must match the one passed to the builder. A channel
     * that already exists is left unchanged.
     */
    private void createNotificationChannelIfNeeded( NotificationManager notificationManager ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "launcher_offers_channel";
            if (notificationManager.getNotificationChannel( id )==null) {
                // The user-visible name of the channel.
                CharSequence name = getString( R.string.notification_offers_channel_name );

                int importance = NotificationManager.IMPORTANCE_DEFAULT;

                NotificationChannel mChannel = new NotificationChannel( id, name, importance );

                // Configure the notification channel.
                mChannel.enableLights( true );
                mChannel.setLightColor( Color.GREEN );

                // The user-visible description of the channel.
                mChannel.setDescription( getString( R.string.notification_offers_channel_description ) );

                notificationManager.createNotificationChannel( mChannel );
            }
        }
    }

    private Notification buildNotification( int id, Bundle bundle ) {
        Intent targetIntent = buildIntentForWhenNotificationIsClicked( bundle );
        // The request code is the notification's id, so each notification keeps its own
        // PendingIntent. CANCEL_CURRENT only replaces the one of a notification with the same id.
        int flag = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_ONE_SHOT;
        // ONE_SHOT lets the tap intent fire only once.
        final PendingIntent intent = PendingIntent.getActivity( getApplicationContext(), id, targetIntent, flag );

        String message = bundle.getString( "message" );
        String appName = getApplicationContext().getString( R.string.app_name );
        String title = Utils.nvl( bundle.getString( "title" ), appName );

        NotificationCompat.Builder builder = new NotificationCompat.Builder( getApplicationContext(), "launcher_offers_channel" );

        // The message is set both as the collapsed content text and as the expanded big text, with
        // the app name as summary and subtext.
        builder = appendTexts( builder, title, message, appName );

        builder.setTicker( appName );

        builder.setSmallIcon( R.drawable.ic_notification );

        builder.setPriority( NotificationCompat.PRIORITY_DEFAULT );
        builder.setWhen( System.currentTimeMillis() );
        builder.setAutoCancel( true );
        // The LED blinks 300 ms on and 800 ms off.
        builder.setLights( 0b00001111111111111111111111111111, 300, 800 );
        builder.setSound( MdLauncherPreferences.getInstance().getNotificationSound() );
        builder.setContentIntent( intent );


        // Only store and category taps get a downloaded large icon. A plain launch intent keeps
        // the default look.
        if (StringUtils.equals( MainActivity.INTENT_SHOW_APP_IN_STORE, targetIntent.getAction() ) || StringUtils.equals( MainActivity.INTENT_SHOW_CATEGORY, targetIntent.getAction() )) {
            try {
                String iconUrl = bundle.getString( "iconUrl" );
                // 64dp converted with the display density, e.g. 128 px at density 2.0, is the size
                // Glide decodes to.
                int pixels = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 64, getResources().getDisplayMetrics() );
                FutureTarget<Bitmap> future = Glide.with( getApplicationContext() ).load( iconUrl ).asBitmap().into( pixels, pixels );
                Bitmap bitmap = null;

                try {
                    // This blocks the push worker thread for up to 20 seconds. A timeout, load
                    // error or interruption is swallowed and leaves bitmap null, which leads to
                    // the launcher icon below.
                    bitmap = future.get( 20, TimeUnit.SECONDS );
                } catch (Exception e) {
                }

                if (bitmap!=null) {
                    // px, not pixels, sets the final icon size. The two values are compared only
                    // for the log lines.
                    int px = com.felipecsl.asymmetricgridview.library.Utils.dpToPx( getApplicationContext(), 64 );

                    if (px != pixels) {
                        LOG.info( "Pixels und px sind ungleich. pixels: {}, px: {}", pixels, px );
                    } else {
                        LOG.info( "Pixels und px sind gleich. pixels: {}, px: {}", pixels, px );
                    }
                    // Glide owns the loaded bitmap, so it goes back to Glide and is never recycled
                    // here. createScaledBitmap may return the same instance; then a copy is kept.
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap( bitmap, px, px, false );
                    if (scaledBitmap == bitmap) {
                        scaledBitmap = bitmap.copy( bitmap.getConfig(), false );
                    }
                    // The request is cleared only after the scaled bitmap is a separate instance,
                    // so the bitmap handed back to Glide is no longer referenced here.
                    Glide.clear( future );
                    bitmap = scaledBitmap;
                }

                if (bitmap==null) {
                    builder.setLargeIcon( BitmapFactory.decodeResource( getResources(), R.drawable.ic_launcher ) );
                } else {
                    // At this point bitmap is always the scaled bitmap or its copy, never Glide's
                    // instance, so recycling it after it is drawn onto white does not touch
                    // Glide's bitmap.
                    if (StringUtils.equals( MainActivity.INTENT_SHOW_CATEGORY, targetIntent.getAction() )) {
                        // bitmap ist transparent, erzeuge bitmap auf weissem hintergrund und kopiere transparente version auf weissen hintergund
                        Bitmap newBitmap = Bitmap.createBitmap( bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig() );
                        Canvas canvas = new Canvas( newBitmap );
                        canvas.drawColor( Color.WHITE );
                        canvas.drawBitmap( bitmap, 0, 0, null );
                        // transparentes bitmap verwerfen, es wurde auf den weissen hintergrund kopiert
                        bitmap.recycle();
                        // des transparente Bitmap durch das weisse Bitmap ersetzen
                        bitmap = newBitmap;
                    }

                    // Category icons arrive here already on the white background, and store icons
                    // arrive as scaled.
                    builder.setLargeIcon( bitmap );
                }
            } catch (Exception e) {
                // Any failure in the icon path, including a missing iconUrl, still gives the
                // notification the launcher icon.
                LOG.info( "an exception occured", e );
                builder.setLargeIcon( BitmapFactory.decodeResource( getResources(), R.drawable.ic_launcher ) );
            }
        }

        final AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService( Context.AUDIO_SERVICE );
        int ringerMode = audioManager.getRingerMode();
        // In vibrate mode only the default vibration is added. In normal and silent modes the
        // defaults stay unset.
        if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
            builder.setDefaults( Notification.DEFAULT_VIBRATE );
        }

        return builder.build();
    }

    private NotificationCompat.Builder appendTexts( NotificationCompat.Builder builder, String title, String message, String appName ) {
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText( message );
        bigTextStyle.setBigContentTitle( title );
        bigTextStyle.setSummaryText( appName );

        builder.setStyle( bigTextStyle );
        builder.setContentTitle( title );
        builder.setContentText( message );
        builder.setSubText( appName );

        return builder;
    }

    /**
     * Chooses the tap target in order of precedence: a URL first, then a positive category id,
     * then a plain app launch.
     */
    private Intent buildIntentForWhenNotificationIsClicked( Bundle bundle ) {
        String trackingUrl = bundle.getString( "trackingUrl" );
        String storeUrl = bundle.getString( "storeUrl" );
        // toLong yields 0 for a missing or non-numeric value, e.g. "abc" gives 0, which the
        // categoryId > 0 check treats as no category.
        long categoryId = NumberUtils.toLong( bundle.getString( "categoryId" ) );


        // A non-empty trackingUrl wins, and otherwise storeUrl is used.
        trackingUrl = StringUtils.isNotEmpty( trackingUrl ) ? trackingUrl : storeUrl;

        Intent intent;

        if (StringUtils.isNotEmpty( trackingUrl )) {
            Uri uri;
            if (StringUtils.contains( trackingUrl, "://" )) {
                uri = Uri.parse( trackingUrl );
            } else {
                uri = Uri.parse( "http://" + trackingUrl );
            }
            intent = new Intent( MainActivity.INTENT_SHOW_APP_IN_STORE, uri, getApplicationContext(), MainActivity.class );
        } else if (categoryId > 0) {
            LOG.info( "selecting category with id {}", categoryId );
            // The category id travels as the last path segment of an otherwise empty Uri, e.g. id
            // 42 gives a Uri whose path ends in 42.
            Uri uri = ContentUris.withAppendedId( Uri.EMPTY, categoryId );
            intent = new Intent( MainActivity.INTENT_SHOW_CATEGORY, uri, getApplicationContext(), MainActivity.class );
        } else {
            // Without a URL or category the tap just opens MainActivity with no action.
            intent = new Intent( getApplicationContext(), MainActivity.class );
        }

        return intent;
    }

}
