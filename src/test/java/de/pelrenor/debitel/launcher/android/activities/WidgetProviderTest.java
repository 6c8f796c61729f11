/*
 * Drives WidgetProvider by calling onReceive directly with the intents the widget host would send,
 * against a widget bound in Robolectric's AppWidgetManager shadow. It checks the RemoteViews the
 * provider pushes through ShadowAppWidgetManager.getViewFor. The first test also builds
 * WidgetService's factory, loads banners from StubServers on a worker thread, and checks the
 * options flag the factory leaves for the provider. The other tests cover how the NAVIGATE action
 * flips the banners and how the CLICK action reloads, ignores or opens a URL.
 */
package de.pelrenor.debitel.launcher.android.activities;

import static android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID;
import static de.pelrenor.debitel.launcher.android.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService.RemoteViewsFactory;

import de.elnonix.mobilelauncher.R;
import de.pelrenor.debitel.launcher.android.service.WidgetService;

import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import stubservers.StubServers;

/** The home-screen widget (provider, service, adapter) and the provider's broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class WidgetProviderTest {

    /**
     * Prefix shared by the provider's action names and extras, e.g. W + "CLICK" and W +
     * "TRACKING_URL".
     */
    private static final String W = "de.pelrenor.debitel.launcher.android.widget.";
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager manager = AppWidgetManager.getInstance(app);
    /**
     * Used to bind widgets and to read the last views the provider set for an id.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(manager);
    private final WidgetProvider provider = new WidgetProvider();

    /**
     * Registers widget id 7 with a minimum size of 294 x 110. The first test then expects the
     * weather banner bitmap to be exactly 294 pixels wide, matching minWidth.
     */
    private int bindWidget() {
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, WidgetProvider.class);
        info.minWidth = 294;
        info.minHeight = 110;
        widgets.addBoundWidget(7, info);
        return 7;
    }

    /**
     * A CLICK broadcast carrying the URL in the TRACKING_URL extra; no widget id is needed for it.
     */
    private Intent click(String url) {
        return new Intent(W + "CLICK").putExtra(W + "TRACKING_URL", url);
    }

    /**
     * Inflates the RemoteViews into a throwaway parent and takes the bitmap of the ImageView at
     * its root. The casts fail if the root is not an ImageView holding a BitmapDrawable.
     */
    private static Bitmap bitmap(RemoteViews views, Context context) {
        ImageView icon = (ImageView) views.apply(context, new FrameLayout(context));
        return ((BitmapDrawable) icon.getDrawable()).getBitmap();
    }

    @Test
    public void bannersFillWidgetArrowsShowAndTapOpensBanner() throws Exception {
        StubServers.start();
        int id = bindWidget();
        RemoteViewsFactory factory = Robolectric.setupService(WidgetService.class)
                .onGetViewFactory(new Intent().putExtra(EXTRA_APPWIDGET_ID, id));
        // the host calls the factory off the main thread; Glide's get() requires that
        FutureTask<RemoteViews[]> task = new FutureTask<>(() -> {
            factory.onDataSetChanged();
            // Reads three positions although getCount is 2; the assertions below expect position 2
            // to show the same top-left pixel as position 0.
            return new RemoteViews[] {factory.getViewAt(0), factory.getViewAt(1), factory.getViewAt(2)};
        });
        new Thread(task).start();
        assertTrue(waitFor(task::isDone));
        RemoteViews[] views = task.get();
        assertEquals(2, factory.getCount());
        Bitmap weather = bitmap(views[0], app);
        assertEquals(294, weather.getWidth());
        // The two banners are told apart by their top-left pixel.
        assertNotEquals(weather.getPixel(0, 0), bitmap(views[1], app).getPixel(0, 0));
        assertEquals(weather.getPixel(0, 0), bitmap(views[2], app).getPixel(0, 0));

        // the host passes the adapter's options change on to the provider
        assertTrue(manager.getAppWidgetOptions(id).getBoolean(W + "NAVIBUTTONSENABLED"));
        // Feeding the host's options back in makes the provider redraw with the arrows, so
        // widget_navigate_down becomes VISIBLE.
        provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED)
                .putExtra(EXTRA_APPWIDGET_ID, id)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, manager.getAppWidgetOptions(id)));
        assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById(R.id.widget_navigate_down).getVisibility());

        // A web URL starts an ACTION_VIEW activity with exactly that URL as data.
        provider.onReceive(app, click("https://www.launcher.example/banner/weather"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://www.launcher.example/banner/weather"), opened.getData());
    }

    @Test
    public void navigateFlipsOnlyWithHostId() {
        int id = bindWidget();
        Intent navigate = new Intent(W + "NAVIGATE").putExtra(EXTRA_APPWIDGET_ID, id);
        provider.onReceive(app, navigate);
        // Without the hostId extra the provider pushes no views at all.
        assertNull(widgets.getViewFor(id));

        provider.onReceive(app, new Intent(navigate).putExtra("hostId", R.id.widget_navigate_down));
        AdapterViewFlipper flipper = widgets.getViewFor(id).findViewById(R.id.viewflipper);
        // the flip keeps the banner taps of the full widget
        assertNotNull(flipper.getOnItemClickListener());
        // Three items give the flipper room to move. Down from 0 goes to 1; up from 1 goes to 0; a
        // second up wraps round to 2.
        flipper.setAdapter(new ArrayAdapter<>(app, android.R.layout.simple_list_item_1, new String[] {"a", "b", "c"}));
        provider.onReceive(app, new Intent(navigate).putExtra("hostId", R.id.widget_navigate_down));
        assertEquals(1, flipper.getDisplayedChild());
        provider.onReceive(app, new Intent(navigate).putExtra("hostId", R.id.widget_navigate_up));
        provider.onReceive(app, new Intent(navigate).putExtra("hostId", R.id.widget_navigate_up));
        assertEquals(2, flipper.getDisplayedChild());
    }

    @Test
    public void clickReloadsOrOpensWebUrlsOnly() {
        int id = bindWidget();
        // The reload value rebuilds the widget's views, which still contain the flipper, and
        // starts nothing.
        provider.onReceive(app, click(W + "RELOAD_BANNERS"));
        assertNotNull(widgets.getViewFor(id).findViewById(R.id.viewflipper));
        assertNull(shadowOf(app).getNextStartedActivity());

        // A non-web scheme is ignored and starts nothing.
        provider.onReceive(app, click("market://details?id=com.example.notes"));
        assertNull(shadowOf(app).getNextStartedActivity());

        // With no active network, a web URL goes to StartActivity with the URL as data rather than
        // straight to ACTION_VIEW. The upper-case scheme shows that the scheme check ignores case.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        provider.onReceive(app, click("HTTPS://www.launcher.example/banner/cards"));
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(Uri.parse("HTTPS://www.launcher.example/banner/cards"), start.getData());
    }
}
