/*
 * Keeps the push subscription in step with the user's push setting, on the IntentService worker
 * thread. When push is enabled and the token is valid, it registers the device and then subscribes
 * with default device attributes. When push is disabled and a token exists, it sends a
 * deactivation of the stored subscriptions. Each result is announced as a local "requestComplete"
 * broadcast, and the returned subscriptions are stored. showMessage hides the announcement after
 * device registration, so one enable shows only the subscribe result.
 */
package de.pelrenor.debitel.launcher.android.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.common.collect.Lists;

import de.elnonix.mobilelauncher.R;
import de.pelrenor.debitel.launcher.android.app.LauncherApplication;
import de.pelrenor.debitel.launcher.android.app.MdLauncherApplication;
import de.pelrenor.debitel.launcher.android.content.DefaultPreferences;
import de.pelrenor.debitel.launcher.android.content.MdLauncherPreferences;
import de.pelrenor.debitel.launcher.android.gcm.GCMToken;
import de.pelrenor.debitel.launcher.android.gson.PushalotDeActivation;
import de.pelrenor.debitel.launcher.android.gson.PushalotDevice;
import de.pelrenor.debitel.launcher.android.gson.PushalotSubscription;
import de.pelrenor.debitel.launcher.android.gson.PushalotSubscriptionList;
import de.pelrenor.debitel.launcher.android.utils.Utils;

import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 *
 */
public class PushalotSubscriberService extends IntentService
{
	private static final Logger LOG = LoggerFactory.getLogger("push_subscribe");

	/**
	 * This is instance state shared by the request methods. It is set false only before
	 * registerDevice and reset to true after every success or failure.
	 */
	boolean showMessage = true;

	public PushalotSubscriberService()
	{
		super( PushalotSubscriberService.class.getSimpleName() );
	}

	@Override
	protected void onHandleIntent( Intent intent )
	{
		final boolean registeredForPush = DefaultPreferences.getInstance().isRegisteredForPush();
		GCMToken token = MdLauncherPreferences.getInstance().getNotificationToken();

		if (registeredForPush)
		{
			// An invalid token with a non-empty value keeps the registered flag true, so a later
			// run can retry. An empty token turns the flag off.
			if (token.isValid())
			{
				renewTokenInPushALotAndSubscribeIfNecessary( token );
			}
			else
			{
				if(StringUtils.isNotEmpty(token.token)){
					DefaultPreferences.getInstance().setIsRegisteredForPush( true );
				}else{
					DefaultPreferences.getInstance().setIsRegisteredForPush( false );
				}
			}
		}
		else
		{
			if (StringUtils.isNotEmpty( token.token ))
			{
				// The deactivation payload lists the stored activated notifications. With no token
				// there is nothing to deactivate, and the flag is cleared either way.
				unSubscribeFromPushALot( MdLauncherPreferences.getInstance().getActivatedNotifications() );
			}
			DefaultPreferences.getInstance().setIsRegisteredForPush( false );
		}
	}

	private void renewTokenInPushALotAndSubscribeIfNecessary( GCMToken token )
	{
		LOG.info( "renewTokenInPushALotAndSubscribeIfNecessary(...)" );
		showMessage = false;

		try
		{
			// 1. We've got a new token, tell pushalot about this.
			PushalotSubscriptionList pushalotSubscriptionList = MdLauncherApplication.pushalotApi.registerDevice(
					MdLauncherPreferences.getInstance().notificationSystem.pushPath,
					new PushalotDevice( token.token ) );

			// showMessage is false here, so registration success is stored silently. The subscribe
			// call that follows produces the user-visible message.
			onRequestSuccess( pushalotSubscriptionList );

			subscribeToPushALot( null );
		}
		catch (RuntimeException e)
		{
			onRequestFailure( e );
		}
	}

	private void subscribeToPushALot( Set<PushalotSubscription> subscriptionSet )
	{
		LOG.info( "subscribeToPushALot(...)" );
		try
		{
			PushalotSubscriptionList pushalotSubscriptionList = MdLauncherApplication.pushalotApi.subscribe(
					MdLauncherPreferences.getInstance().notificationSystem.pushPath,
					LauncherApplication.getAppContext().getString( R.string.push_category ),
					MdLauncherPreferences.getInstance().getNotificationToken().token,
					MdLauncherPreferences.getInstance().getDeviceId(),
					createPushalotPayload( true ) );

			onRequestSuccess( pushalotSubscriptionList );
		}
		catch (RuntimeException e)
		{
			onRequestFailure( e );
		}
	}

	private void unSubscribeFromPushALot( Set<PushalotSubscription> subscriptionSet )
	{
		LOG.info( "unSubscribeFromPushALot(...)" );

		try
		{
			PushalotSubscriptionList pushalotSubscriptionList = MdLauncherApplication.pushalotApi.subscribe(
					MdLauncherPreferences.getInstance().notificationSystem.pushPath,
					LauncherApplication.getAppContext().getString( R.string.push_category ),
					MdLauncherPreferences.getInstance().getNotificationToken().token,
					MdLauncherPreferences.getInstance().getDeviceId(),
					createPushalotPayload( false ) );

			onRequestSuccess( pushalotSubscriptionList );
		}
		catch (RuntimeException e)
		{
			onRequestFailure( e );
		}
	}


	private PushalotDeActivation createPushalotPayload( boolean subscribe )
	{
		PushalotDeActivation payload = new PushalotDeActivation();
		if (subscribe)
		{
			// Three default activations identify the device: the OS name, the API level as text,
			// and the device type.
			List<PushalotSubscription> defaultPushalotSubscriptionList = Lists.newArrayListWithCapacity( 3 );
			defaultPushalotSubscriptionList.add( new PushalotSubscription( "de.md.launcher.device-os", "android", true ) );
			defaultPushalotSubscriptionList.add( new PushalotSubscription( "de.md.launcher.device-os-version", Integer.toString( Utils.getAPILevel() ), true ) );
			defaultPushalotSubscriptionList.add( new PushalotSubscription( "de.md.launcher.device-type", Utils.getDeviceType(), true ) );
			payload.activations.addAll( defaultPushalotSubscriptionList );
		}
		else
		{
			payload.deActivations.addAll( MdLauncherPreferences.getInstance().getActivatedNotifications() );
		}

		return payload;
	}


	/**
	 * Reporting the error resets showMessage, so a failed registration does not mute the next
	 * result.
	 */
	public void onRequestFailure( RuntimeException e )
	{
		// Every failure is reported as the same push_error message, and the next success is
		// reported again.
		sendAsLocalBroadcast( R.string.push_error );
		showMessage = true;
	}

	public void onRequestSuccess( final PushalotSubscriptionList pushalotSubscriptionList )
	{

		if (showMessage)
		{
			// A null or empty list is announced as deactivated, and any non-empty list as
			// activated.
			if (pushalotSubscriptionList==null || pushalotSubscriptionList.isEmpty()) {
				sendAsLocalBroadcast( R.string.push_deactivated );
			}
			else {
				sendAsLocalBroadcast( R.string.push_activated );
			}
		}

		showMessage = true;

		// A null list returns here, after the message and the showMessage reset, so nothing is
		// stored.
		if (pushalotSubscriptionList == null)
		{
			return;
		}

		// Each returned subscription is added to the stored activated notifications, which is the
		// set later used for deactivation.
		for (PushalotSubscription pushalotSubscription : pushalotSubscriptionList)
		{
			MdLauncherPreferences.getInstance().addActivatedNotificationItem( pushalotSubscription );
		}
	}

	private void sendAsLocalBroadcast( int resId )
	{
		// Receivers registered for the "requestComplete" action get the already resolved text in
		// the "message" extra. LocalBroadcastManager delivers it only within this app's process.
		Intent localIntent =
				new Intent( "requestComplete" )
						// Puts the message into the Intent
						.putExtra( "message", getString( resId ) );
		// Broadcasts the Intent to receivers in this app.
		LocalBroadcastManager.getInstance( this ).sendBroadcast( localIntent );
	}

}
