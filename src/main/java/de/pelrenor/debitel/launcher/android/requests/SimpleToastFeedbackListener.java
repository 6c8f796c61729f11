package de.pelrenor.debitel.launcher.android.requests;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import de.elnonix.mobilelauncher.R;
import de.pelrenor.debitel.launcher.android.app.LauncherApplication;

import java.io.IOException;
import java.io.InputStreamReader;

import okhttp3.Call;
import okhttp3.ResponseBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Lets one listener serve both Retrofit 1 and OkHttp calls. Both paths end in the single typed
 * onResponse(T) or in onError, so subclasses only implement the typed handler.
 */
public abstract class SimpleToastFeedbackListener<T> implements Callback<T>, okhttp3.Callback
{
	private static final Logger LOG = LoggerFactory.getLogger("req_feedback");

	private final Context context;
	private final Class<T> classOfT;
	private final Gson gson;

	public SimpleToastFeedbackListener( Context context, Class<T> classOfT )
	{
		this.context = context;
		this.classOfT = classOfT;
		// Uses the application's shared Gson setup so raw OkHttp bodies parse the same way as
		// Retrofit responses.
		gson = LauncherApplication.configureGson( new GsonBuilder() );
	}

	@Override
	public final void success( T response, Response rawResponse )
	{
		onResponse( response );
	}

	@Override
	public final void failure( RetrofitError error )
	{
		onError( error );
	}

	/**
	 * The default handling for any failure from either client is a short generic error toast.
	 * Override it for custom handling.
	 */
	public void onError(Exception e)
	{
		Toast.makeText( context, R.string.error_general, Toast.LENGTH_SHORT ).show();
	}

	public abstract void onResponse( T response );

	@Override
	public void onFailure( final Call call, final IOException e )
	{
		// OkHttp calls this on its own thread; like onResponse(T), onError runs on the main thread
		new Handler( context.getMainLooper() ).post( new Runnable()
		{
			@Override
			public void run()
			{
				onError( e );
			}
		} );
	}

	@Override
	public void onResponse( final Call call, final okhttp3.Response response ) throws IOException
	{
		// Parsing runs synchronously on the OkHttp callback thread. The result is then posted to
		// the main looper, so onResponse(T) runs on the UI thread, as Retrofit 1 callbacks do on
		// Android. An error status or a body that is not a T goes to onError, and the body is
		// closed once read.
		final T t;
		try ( ResponseBody body = response.body() )
		{
			if ( !response.isSuccessful() ) throw new IOException( "HTTP " + response.code() );
			t = gson.fromJson( new InputStreamReader( body.source().inputStream() ), classOfT );
		}
		catch ( IOException | JsonParseException e )
		{
			onFailure( call, e instanceof IOException ? (IOException) e : new IOException( e ) );
			return;
		}

		// deliver the parsed result on the main thread
		new Handler( context.getMainLooper() ).post( new Runnable()
		{
			@Override
			public void run()
			{
				onResponse( t );
			}
		} );
	}
}
