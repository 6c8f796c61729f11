/*
 * Main screen built on the navigation drawer activity. It keeps the latest launch intent so the
 * drawer's request handling can act on `show_app` or `show_cat` actions. It starts the update
 * check only when there is no action. While resumed, it holds a local broadcast receiver that
 * shows a toast for each `requestComplete` broadcast. The receiver is registered in `onResume` and
 * removed in `onPause`.
 */
package de.pelrenor.debitel.launcher.android.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Menu;
import android.widget.Toast;

import com.rampo.updatechecker.UpdateChecker;
import com.rampo.updatechecker.notice.Notice;

import de.elnonix.mobilelauncher.R;
import de.pelrenor.debitel.launcher.android.activities.tour.ProductTourActivity;
import de.pelrenor.debitel.launcher.android.utils.NavigationHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainActivity extends NavigationDrawerActivity {

    private static final Logger LOG = LoggerFactory.getLogger("activity_main");

    /**
     * Intent actions compared in `NavigationDrawerActivity.executeRequest`: `show_app` opens the
     * store for the intent's data URI, and `show_cat` selects the category whose id ends that URI.
     */
    public final static String INTENT_SHOW_APP_IN_STORE = MainActivity.class.getCanonicalName() + ".show_app";
    public final static String INTENT_SHOW_CATEGORY = MainActivity.class.getCanonicalName() + ".show_cat";


    /**
     * Non-null exactly while registered with `LocalBroadcastManager`.
     */
    private BroadcastReceiver broadcastReceiver;


    @Override
    protected void onNewIntent(Intent intent) {
        // Replaces the stored intent so `onResume`, and the drawer request run after it, see the
        // new action instead of the one the activity was first started with.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        // An intent with an action comes from a `show_app` or `show_cat` request, so the update
        // check below is skipped for those launches.
        boolean hasAction = !TextUtils.isEmpty(getIntent().getAction());
        super.onResume();

        // The tour helper runs on every resume, before the update check.
        NavigationHelper.startTourForActivity(this, ProductTourActivity.class);
        if (!hasAction) {
            (new UpdateChecker(this)).setSuccessfulChecksRequired(5);
            UpdateChecker.setNoticeIcon(R.drawable.ic_launcher);
            UpdateChecker.setNotice(Notice.DIALOG);
            UpdateChecker.start();
        }

        registerReceiver();
    }


    @Override
    public void onPause() {
        unregisterReceiver();
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * The null check keeps repeated resumes from registering a second receiver.
     */
    private void registerReceiver() {
        if (broadcastReceiver == null) {
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(final Context context, final Intent intent) {
                    // The toast text is the broadcast's `message` string extra.
                    Toast.makeText(context, intent.getStringExtra("message"), Toast.LENGTH_SHORT).show();
                }
            };
            // Register for the particular broadcast based on ACTION string
            final IntentFilter filter = new IntentFilter("requestComplete");
            LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, filter);
        }
    }


    private void unregisterReceiver() {
        // Resetting to null lets the next `onResume` create and register a fresh receiver.
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }
}
