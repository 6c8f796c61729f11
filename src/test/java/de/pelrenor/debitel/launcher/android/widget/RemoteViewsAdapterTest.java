/*
 * Exercises the widget's RemoteViewsAdapter for app widget 3 against the stub servers and the
 * shadow AppWidgetManager. Before any load, the adapter gives an empty widget_item view. When the
 * server is down or the device is offline, a reload leaves a single entry showing the offline
 * screen image, and the NAVI option is not set. A successful reload of an unchanged list keeps its
 * two entries and does not write the option again, so a value changed in between stays.
 */
package de.pelrenor.debitel.launcher.android.widget;

import static de.pelrenor.debitel.launcher.android.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;

import de.elnonix.mobilelauncher.R;
import de.pelrenor.debitel.launcher.android.app.LauncherApplication;
import de.pelrenor.debitel.launcher.android.service.connectivity.ConnectivityMonitor.ConnectionType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubservers.StubServers;

/** The banner list of the widget: empty, offline and unchanged lists. */
@RunWith(RobolectricTestRunner.class)
public class RemoteViewsAdapterTest {

    /**
     * Widget option key that a successful load sets to true.
     */
    private static final String NAVI = "de.pelrenor.debitel.launcher.android.widget.NAVIBUTTONSENABLED";
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager manager = AppWidgetManager.getInstance(app);

    private RemoteViewsAdapter adapter() {
        // Widget 3 is bound first so the adapter has that widget's options to read and update.
        shadowOf(manager).addBoundWidget(3, new AppWidgetProviderInfo());
        return new RemoteViewsAdapter(app, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 3),
                LauncherApplication.launcherApi);
    }

    private ImageView apply(RemoteViews views) {
        // Inflates the RemoteViews into a throwaway parent; the root view is expected to be an
        // ImageView.
        return (ImageView) views.apply(app, new FrameLayout(app));
    }

    private void assertOfflineEntry(RemoteViewsAdapter adapter) {
        assertEquals(1, adapter.getCount());
        // Even position 4, past the single entry, shows the offline screen image.
        assertEquals(R.drawable.appwidget_offlinescreen,
                shadowOf(apply(adapter.getViewAt(4)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void emptyListGivesEmptyItemAndNoAnswerKeepsOfflineEntry() throws Exception {
        RemoteViewsAdapter adapter = adapter();
        // No data has been loaded yet, so position 0 gives the item layout with no image.
        RemoteViews empty = adapter.getViewAt(0);
        assertEquals(R.layout.widget_item, empty.getLayoutId());
        assertNull(apply(empty).getDrawable());

        StubServers.stop();
        try {
            adapter.onDataSetChanged();
            assertOfflineEntry(adapter);
        } finally {
            // Restarted in finally so that later steps and tests find the servers up even if an
            // assert fails.
            StubServers.start();
        }

        RemoteViewsAdapter offline = adapter();
        // Clearing the network and broadcasting the change makes the application-wide monitor
        // report MOBILE as unavailable.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The wait gives the monitor time to handle the broadcast before the reload.
        assertTrue(waitFor(() -> !LauncherApplication.sConnectivityMonitor.isAvailable(ConnectionType.MOBILE)));
        offline.onDataSetChanged();
        assertOfflineEntry(offline);
        // Both adapters use widget 3, and neither failed load wrote the navigation option.
        assertFalse(manager.getAppWidgetOptions(3).containsKey(NAVI));
    }

    @Test
    public void unchangedListDoesNotUpdateOptions() throws Exception {
        StubServers.start();
        RemoteViewsAdapter adapter = adapter();
        adapter.onDataSetChanged();
        // The stub server's list gives two entries, and the successful load sets the option.
        assertEquals(2, adapter.getCount());
        assertTrue(manager.getAppWidgetOptions(3).getBoolean(NAVI));
        Bundle off = new Bundle();
        off.putBoolean(NAVI, false);
        // The option is overwritten so that any write by the next load would show.
        manager.updateAppWidgetOptions(3, off);
        adapter.onDataSetChanged();
        assertEquals(2, adapter.getCount());
        // The same list again leaves the options alone, so false remains.
        assertFalse(manager.getAppWidgetOptions(3).getBoolean(NAVI));
    }
}
