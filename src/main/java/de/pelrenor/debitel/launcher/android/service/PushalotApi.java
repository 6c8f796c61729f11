/*
 * Synchronous Retrofit 1 endpoints of the push subscription server, so each call blocks and
 * returns its parsed subscription list. pushPath picks the server path. registerDevice posts the
 * device token, while subscribe and unSubscribe hit the same PUT path for one category, token and
 * device and differ only in the activations or deactivations carried in the body.
 */
package de.pelrenor.debitel.launcher.android.service;

import de.pelrenor.debitel.launcher.android.gson.PushalotDeActivation;
import de.pelrenor.debitel.launcher.android.gson.PushalotDevice;
import de.pelrenor.debitel.launcher.android.gson.PushalotSubscriptionList;

import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;

public interface PushalotApi
{
	@POST( "/pushalot/rest/{pushPath}/device" )
	PushalotSubscriptionList registerDevice( @Path( "pushPath" ) String pushPath, @Body PushalotDevice pushalotDevice );

	@PUT( "/pushalot/rest/{pushPath}/device/{category}/{token}/{deviceId}" )
	PushalotSubscriptionList subscribe( @Path( "pushPath" ) String pushPath, @Path( "category" ) String category, @Path( "token" ) String gcmToken, @Path( "deviceId" ) String deviceId, @Body PushalotDeActivation deActivation );

	@PUT( "/pushalot/rest/{pushPath}/device/{category}/{token}/{deviceId}" )
	PushalotSubscriptionList unSubscribe( @Path( "pushPath" ) String pushPath, @Path( "category" ) String category, @Path( "token" ) String gcmToken, @Path( "deviceId" ) String deviceId, @Body PushalotDeActivation deActivation );
}
