/*
 * Supplies the items of an app widget's collection view from an in-memory WidgetEntryList.
 * onDataSetChanged puts a placeholder offline entry into the list when it is empty. It then hands
 * the connectivity monitor a listener that fetches entries from LauncherApi and replaces the list
 * only when the contents differ. getCount and getViewAt read that same list, which the listener
 * also changes. Each item gets its banner bitmap, or a bundled offline image, plus a fill-in
 * intent carrying the entry's tracking URL, widget id and title.
 */
package de.pelrenor.debitel.launcher.android.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.MediaStoreSignature;

import de.elnonix.mobilelauncher.R;
import de.pelrenor.debitel.launcher.android.app.LauncherApplication;
import de.pelrenor.debitel.launcher.android.content.entities.WidgetEntry;
import de.pelrenor.debitel.launcher.android.gson.WidgetEntryList;
import de.pelrenor.debitel.launcher.android.service.LauncherApi;
import de.pelrenor.debitel.launcher.android.service.connectivity.ConnectivityMonitor;
import de.pelrenor.debitel.launcher.android.service.connectivity.IConnectivityChangedListener;
import de.pelrenor.debitel.launcher.android.utils.Utils;

import java.util.Locale;
import java.util.concurrent.ExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit.RetrofitError;

public class RemoteViewsAdapter implements RemoteViewsService.RemoteViewsFactory {

    private final static Logger LOG = LoggerFactory.getLogger(RemoteViewsAdapter.class);

    private final Context context;
    private final int widgetAppId;
    private final WidgetEntryList widgetEntries;
    private final LauncherApi launcherApi;
    private final int widgetImageViewWidth;
    private final int widgetImageViewHeight;

    public RemoteViewsAdapter(Context context, Intent intent, LauncherApi launcherApi) {
        this.context = context;
        // These pixel sizes are formatted into the size string sent to the API; a width of 300 and
        // a height of 150 give "300x150".
        this.widgetImageViewWidth = context.getResources().getDimensionPixelSize(R.dimen.widget_width);
        this.widgetImageViewHeight = context.getResources().getDimensionPixelSize(R.dimen.widget_iv_height);
        this.launcherApi = launcherApi;
        // Without the extra this holds INVALID_APPWIDGET_ID, and that value is still put into
        // click intents and option updates.
        this.widgetAppId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        this.widgetEntries = new WidgetEntryList();
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getCount() {
        return widgetEntries.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        // Returns a bare item layout instead of indexing an empty list; once onDataSetChanged has
        // run, the placeholder keeps the count at one or more.
        if (getCount() <= 0) {
            return new RemoteViews(context.getPackageName(), R.layout.widget_item);
        }

        // ensure we're not going off limits
        if (position >= getCount()) {
            // Wraps positions past the end, so position 5 with 3 entries shows entry 2.
            position = position % getCount();
        }

        WidgetEntry widgetEntry = widgetEntries.get(position);
        // The placeholder from onDataSetChanged is recognised by its title and shows a bundled
        // drawable instead of a download.
        RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.widget_item);

        // show the offline string or fetch the image
        if (widgetEntry.title.equals(ConnectivityMonitor.ConnectionType.OFFLINE.displayName)) {
            remoteView.setImageViewResource(R.id.widget_icon, R.drawable.appwidget_offlinescreen);
        } else {
            try {
                // get() blocks until Glide has decoded the bitmap at its original size, because
                // the RemoteViews must hold the bitmap before this method returns.
                Bitmap bitmap = Glide.with(context)
                        .load(widgetEntry.bannerUrl)
                        .asBitmap()
                        .animate(android.R.anim.fade_in)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .signature(new MediaStoreSignature("mime_type", 0L, 0))
                        .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get();
                remoteView.setImageViewBitmap(R.id.widget_icon, bitmap);
            } catch (InterruptedException e) {
                // On failure the item keeps the layout's own image and still gets its click intent
                // below.
                LOG.error("InterruptedException fetching widget entry bitmap", e);
            } catch (ExecutionException e) {
                LOG.error("ExecutionException fetching widget entry bitmap", e);
            }
        }

        // The fill-in intent is merged with the collection's pending intent template when the icon
        // is clicked. For the placeholder, the tracking URL is the reload action string.
        Intent clickIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(widgetEntry.trackingUrl));
        clickIntent.putExtra("de.pelrenor.debitel.launcher.android.widget.TRACKING_URL", widgetEntry.trackingUrl);
        clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetAppId);
        clickIntent.putExtra("de.pelrenor.debitel.launcher.android.widget.APPNAME", widgetEntry.title);
        remoteView.setOnClickFillInIntent(R.id.widget_icon, clickIntent);
        return remoteView;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the host show its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, not a value taken from the entry.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public void onDataSetChanged() {
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        // set the offline image if list is empty
        if (widgetEntries.isEmpty()) {
           // The placeholder makes the widget show the offline image until a fetch succeeds. Its
           // tracking URL carries the reload action into the click intent.
           WidgetEntry offlineEntry = new WidgetEntry();
            offlineEntry.title = ConnectivityMonitor.ConnectionType.OFFLINE.displayName;
            offlineEntry.trackingUrl = "de.pelrenor.debitel.launcher.android.widget.RELOAD_BANNERS";
            widgetEntries.add(offlineEntry);
        }

        // The listener does the fetch when a network is activated; MOBILE is the connection type
        // passed along with it.
        LauncherApplication.sConnectivityMonitor.executeImmediatelyOrWhenConnectionComesBack(
                new IConnectivityChangedListener() {
                    @Override
                    public void onNetworkActivated(Pair<ConnectivityMonitor.ConnectionType, NetworkInfo> connectionType) {
                        // get new banners and load them into the list
                        WidgetEntryList entryList;

                        try {
                            entryList = launcherApi
                                    .getWidgetEntryList(
                                            String.format(Locale.ENGLISH, "%dx%d", widgetImageViewWidth, widgetImageViewHeight),
                                            "Android",
                                            true,
                                            Utils.getDeviceType(),
                                            LauncherApplication.getAppContext().getString(R.string.mandator));
                        } catch (RetrofitError e) {
                            // A failed request leaves the current list, including any placeholder,
                            // unchanged.
                            return;
                        }

                        // Clearing before addAll drops the placeholder once real entries arrive.
                        // An identical result skips both the list update and the options update.
                        if (widgetEntriesChanged(entryList)) {
                            widgetEntries.clear();
                            widgetEntries.addAll(entryList);

                            // updateAppWidgetOptions needs API 16. The flag is true only for more
                            // than one entry, so 3 entries give true and 1 gives false.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                Bundle options = new Bundle();
                                options.putBoolean("de.pelrenor.debitel.launcher.android.widget.NAVIBUTTONSENABLED", getCount() > 1);
                                appWidgetManager.updateAppWidgetOptions(widgetAppId, options);
                            }
                        }
                    }

                    @Override
                    public void onNetworkDeactivated(Pair<ConnectivityMonitor.ConnectionType, NetworkInfo> connectionType) {

                    }
                },
                ConnectivityMonitor.ConnectionType.MOBILE);
    }

    private boolean widgetEntriesChanged(WidgetEntryList entries) {
        // Equal size plus containsAll counts as unchanged, so order is ignored: a current list of
        // [A,B] and a fetched list of [B,A] count as unchanged. Likewise [A,B] against [A,A]
        // counts as unchanged.
        return !(widgetEntries.size() == entries.size() && widgetEntries.containsAll(entries));
    }
}
