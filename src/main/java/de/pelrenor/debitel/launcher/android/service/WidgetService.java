/*
 * Supplies the home-screen collection widget with its RemoteViewsFactory, a RemoteViewsAdapter
 * built from the app context, the widget's intent and the shared launcher API client.
 */
package de.pelrenor.debitel.launcher.android.service;

import android.content.Intent;
import android.widget.RemoteViewsService;

import de.pelrenor.debitel.launcher.android.app.LauncherApplication;
import de.pelrenor.debitel.launcher.android.widget.RemoteViewsAdapter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WidgetService extends RemoteViewsService {
	private static final Logger LOG = LoggerFactory.getLogger(WidgetService.class);

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
		LOG.info( "onGetViewFactory()" );

		// The application context is used so the factory does not hold this service beyond its
		// lifetime.
		return new RemoteViewsAdapter(this.getApplicationContext(), intent, LauncherApplication.launcherApi);
    }
}
