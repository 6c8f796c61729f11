/*
 * Retrofit 1 endpoints for the launcher backend. Categories load asynchronously through a
 * Callback, while banners are fetched synchronously and returned directly, so that call blocks its
 * thread. Both filter by platform, device, tenant and an active-only flag, and only banners send
 * the screen-pixels header.
 */
package de.pelrenor.debitel.launcher.android.service;

import de.pelrenor.debitel.launcher.android.gson.NavigationEntryList;
import de.pelrenor.debitel.launcher.android.gson.WidgetEntryList;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Headers;
import retrofit.http.Query;

public interface LauncherApi
{
	@GET( "/categories" )
	@Headers( "Accept: image/webp" )
	// accept webp if available
	void getNavigationEntryList( @Query( "platform" ) String platform, @Query( "activeOnly" ) boolean activeOnly, @Query( "device" ) String device, @Query( "tenant" ) String tenant, Callback<NavigationEntryList> callback );

	@Headers( "Accept: image/webp" )
	// accept webp if available
	@GET( "/banners" )
	WidgetEntryList getWidgetEntryList( @Header( "X-UP-devcap-screenpixels" ) String screenPixels, @Query( "platform" ) String platform, @Query( "activeOnly" ) boolean activeOnly, @Query( "device" ) String device, @Query( "tenant" ) String tenant );
}
