/*
 * Drives a home-screen collection widget whose items come from WidgetService through a remote
 * adapter bound to a view flipper. Every rebuild goes through updateWidget, which binds the
 * adapter, sets arrow visibility from connectivity and the shared naviButtonsEnabled flag, and
 * installs a click template; updateAllWidgets applies that rebuild to every instance. Taps come
 * back as broadcasts to onReceive. NAVIGATE broadcasts flip the flipper through onNavigate. CLICK
 * broadcasts either reload all widgets or open an http(s) link, falling back to StartActivity when
 * offline.
 */
package de.pelrenor.debitel.launcher.android.activities;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import de.elnonix.mobilelauncher.R;
import de.pelrenor.debitel.launcher.android.app.LauncherApplication;
import de.pelrenor.debitel.launcher.android.service.WidgetService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WidgetProvider extends AppWidgetProvider {
	/**
	 * Shared by all widget instances and written by whichever instance last reported an options
	 * change. It starts false, so until such a change arrives the arrows stay hidden and get no
	 * click intents.
	 */
	private static boolean naviButtonsEnabled;

	private static final Logger LOG = LoggerFactory.getLogger(WidgetProvider.class.getSimpleName());

	@Override
	public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
		super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
		// A missing key counts as enabled. The rebuild below then applies the new flag to every
		// instance, not only appWidgetId.
		naviButtonsEnabled = newOptions.getBoolean("de.pelrenor.debitel.launcher.android.widget.NAVIBUTTONSENABLED", true);
		updateAllWidgets(context, appWidgetManager);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		Bundle bundle = intent.getExtras();
		// Broadcasts without an action or extras skip the custom handling but still reach
		// super.onReceive below.
		if (action != null && bundle != null) {
			final int hostViewId = bundle.getInt("hostId", 0);
			// hostId defaults to 0, so a navigate broadcast without an arrow's view id is ignored.
			if (action.equals("de.pelrenor.debitel.launcher.android.widget.NAVIGATE") && hostViewId > 0) {
				onNavigate(context, bundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0), hostViewId);
			} else if (action.equals("de.pelrenor.debitel.launcher.android.widget.CLICK")) {
				final String trackingUrl = intent.getStringExtra("de.pelrenor.debitel.launcher.android.widget.TRACKING_URL");
				final String appName = intent.getStringExtra("de.pelrenor.debitel.launcher.android.widget.APPNAME");
				// The reload value is a marker sent in place of a link. It rebuilds every widget
				// of this provider through onUpdate, which also makes the adapter reload its
				// items.
				if (trackingUrl.equals("de.pelrenor.debitel.launcher.android.widget.RELOAD_BANNERS")) {
					AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
					int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, WidgetProvider.class));
					onUpdate(context, appWidgetManager, appWidgetIds);
				} else if (isWebUrl(trackingUrl)) {
					LauncherApplication.trackClick("App", "Klick", appName);
					LauncherApplication.trackClick("App", "Klick", "widget");
					Intent clickIntent;
					// Online, ACTION_VIEW lets the system pick a handler for the link; offline,
					// the same URL is handed as data to StartActivity.
					if (LauncherApplication.sConnectivityMonitor.isConnected()) {
						clickIntent = new Intent(Intent.ACTION_VIEW);
					} else {
						// if we are not connected show the start page
						clickIntent = new Intent(context, StartActivity.class);
					}
					// NEW_TASK is required because this context belongs to a broadcast receiver,
					// not an activity.
					clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					clickIntent.setData(Uri.parse(trackingUrl));
					context.startActivity(clickIntent);
				}
			}
		}
		// Always called, so the standard widget broadcasts still reach onUpdate and
		// onAppWidgetOptionsChanged.
		super.onReceive(context, intent);
	}

	private static boolean isWebUrl(final String url) {
		final String scheme = Uri.parse(url).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}

	/**
	 * Sends the full widget layout with the flip action added, so the adapter and the click
	 * intents stay. A host id other than the two arrows sends it without a flip.
	 */
	protected void onNavigate(final Context context, final int widgetId, final int hostViewId) {
		final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

		final RemoteViews rv = updateWidget(context, appWidgetManager, widgetId);
		if (hostViewId == R.id.widget_navigate_up) {
			rv.showPrevious(R.id.viewflipper);
		} else if (hostViewId == R.id.widget_navigate_down) {
			rv.showNext(R.id.viewflipper);
		}
		appWidgetManager.updateAppWidget(widgetId, rv);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		updateAllWidgets(context, appWidgetManager);
		// The ids are fetched again instead of using appWidgetIds, so the data refresh reaches
		// every instance, matching updateAllWidgets.
		appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetManager.getAppWidgetIds(new ComponentName(context, WidgetProvider.class)), R.id.viewflipper);
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}

	private RemoteViews updateWidget(final Context context, AppWidgetManager appWidgetManager, final int appWidgetId) {
		// Set up the intent that starts the WidgetService, which will
        // provide the views for this collection.
		Intent intent = new Intent(context, WidgetService.class);
        // Add the app widget ID to the intent extras.
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Passes the provider's declared minimum height and width to WidgetService along with the
        // widget id.
        intent.putExtra("de.pelrenor.debitel.launcher.android.widget.HEIGHT", appWidgetManager.getAppWidgetInfo(appWidgetId).minHeight);
        intent.putExtra("de.pelrenor.debitel.launcher.android.widget.WIDTH", appWidgetManager.getAppWidgetInfo(appWidgetId).minWidth);

        // Instantiate the RemoteViews object for the app widget layout.
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
        // Set up the RemoteViews object to use a RemoteViews adapter.
        // This adapter connects
        // to a RemoteViewsService  through the specified intent.
        // This is how you populate the data.
        rv.setRemoteAdapter(R.id.viewflipper, intent);
        // Arrows show only when the device is online and the flag is set; offline they are GONE
        // whatever the flag says. Click intents are still attached below whenever the flag is set.
        if (LauncherApplication.sConnectivityMonitor.isConnected()) {
        	setNavigationButtonsVisible(rv, naviButtonsEnabled);
        } else {
        	setNavigationButtonsVisible(rv, false);
        }
        if (naviButtonsEnabled) {
        	addClickListeners(context, appWidgetId, rv);
        }
		// Now attach the template to our flipper so each item has to open the webbrowser
        // or load something else (e.g. the launcher).
        // No content is set on the intent here, the item specific content is filled in per item.
        Intent templateIntent = new Intent(context, WidgetProvider.class);
        templateIntent.setAction("de.pelrenor.debitel.launcher.android.widget.CLICK");
        // Using the intent's own URI as data makes it distinct under Intent.filterEquals, so it is
        // not merged with the navigate broadcasts. The template carries no extras, so TRACKING_URL
        // and APPNAME read in onReceive must come from each item's fill-in intent.
        templateIntent.setData(Uri.parse(templateIntent.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent templatePendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, templateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        rv.setPendingIntentTemplate(R.id.viewflipper, templatePendingIntent);
		return rv;
	}

	public void updateAllWidgets(final Context context, final AppWidgetManager appWidgetManager) {
		for (int widgetId: appWidgetManager.getAppWidgetIds(new ComponentName(context, WidgetProvider.class))) {
			appWidgetManager.updateAppWidget(widgetId, updateWidget(context, appWidgetManager, widgetId));
		}
	}

	private void setNavigationButtonsVisible(final RemoteViews views, final boolean flag) {
		if (flag) {
			views.setViewVisibility(R.id.widget_navigate_up, View.VISIBLE);
			views.setViewVisibility(R.id.widget_navigate_down, View.VISIBLE);
		} else {
			views.setViewVisibility(R.id.widget_navigate_up, View.GONE);
			views.setViewVisibility(R.id.widget_navigate_down, View.GONE);
		}
	}

	private void addClickListeners(final Context context, final int widgetId, final RemoteViews views) {
		views.setOnClickPendingIntent(R.id.widget_navigate_up, getNavigationIntent(context, widgetId, R.id.widget_navigate_up));
		views.setOnClickPendingIntent(R.id.widget_navigate_down, getNavigationIntent(context, widgetId, R.id.widget_navigate_down));
	}

	private PendingIntent getNavigationIntent(final Context context, final int widgetId, int hostViewId) {
    	Intent intent = new Intent(context, WidgetProvider.class);
    	intent.setAction("de.pelrenor.debitel.launcher.android.widget.NAVIGATE");
    	intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
    	intent.putExtra("hostId", hostViewId);
        // The data URI encodes the widget id and hostId extras, so each arrow of each widget gets
        // its own PendingIntent despite the shared request code 0. Without it they would collapse
        // into one, and FLAG_UPDATE_CURRENT would overwrite the extras.
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
    	return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
}
