/*
 * Stand-in for the UpdateChecker library (not served; it compares the app with its app-store
 * listing): there is no store here, so a check finds no newer version and announces nothing.
 */
package com.rampo.updatechecker;

import android.app.Activity;
import android.util.Log;

import com.rampo.updatechecker.notice.Notice;

public class UpdateChecker {

    private static Activity sActivity;

    public UpdateChecker(Activity activity) {
        sActivity = activity;
    }

    /** How many checks must find the update before it is announced; nothing is ever found. */
    public static void setSuccessfulChecksRequired(int checksRequired) {
    }

    /** The icon of the announcement, which is never shown. */
    public static void setNoticeIcon(int iconResId) {
    }

    /** The kind of announcement, which is never shown. */
    public static void setNotice(Notice notice) {
    }

    public static void start() {
        Log.i("UpdateChecker", "no newer version of " + sActivity.getPackageName() + " in the store");
    }
}
