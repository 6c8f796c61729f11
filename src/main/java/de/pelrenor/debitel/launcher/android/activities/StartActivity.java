package de.pelrenor.debitel.launcher.android.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.crashes.Crashes;

import de.elnonix.mobilelauncher.R;
import de.pelrenor.debitel.launcher.android.content.LauncherPreferences;

public class StartActivity extends Activity {

    private DelayTask delayTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        AppCenter.start(getApplication(), "APP_CENTER_APP_SECRET",
                Crashes.class);
    }

    @Override
    protected void onResume() {
        super.onResume();

        long timeout;

        // 3 seconds only on first start
        if (!LauncherPreferences.getInstance().isPresent("did_show_splash_screen")) {
            timeout = 3000;
            LauncherPreferences.getInstance().putBoolean("did_show_splash_screen", true);
        } else {
            timeout = 700;
        }

        (delayTask = new DelayTask()).execute(timeout);
    }

    @Override
    protected void onPause() {
        // A pause cancels the wait and the next resume starts a new one, so MainActivity opens once.
        delayTask.cancel(true);
        super.onPause();
    }

    private void showNextActivity() {
        overridePendingTransition(R.anim.fade_in_long, R.anim.fade_out_long);
        startActivity(new Intent(this, MainActivity.class));
        // Finishing keeps the splash out of the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }

    private class DelayTask extends AsyncTask<Long, Void, Void> {

        @Override
        protected Void doInBackground(Long... duration) {
            // All passed durations are summed; execute(3000L) sleeps 3 s. An interrupt ends the
            // wait early; after cancel, onPostExecute does not run.
            long total = 0;
            for (Long d : duration) {
                total += d;
            }

            try {
                // Sleep for while to show splash screen
                Thread.sleep(total, 0);
            } catch (InterruptedException e) {
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            // Runs on the UI thread once the sleep ends.
            showNextActivity();
        }
    }

}
