/*
 * Stand-in for Google Analytics v4 (analytics-impl is not served; a tracking service): a hit is
 * written to the log under the tag "GAv4" unless the app is opted out, then it is dropped.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private final GoogleAnalytics mAnalytics;
    private String mScreenName;

    Tracker(GoogleAnalytics analytics) {
        mAnalytics = analytics;
    }

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    public void send(Map<String, String> params) {
        if (mAnalytics.getAppOptOut()) {
            return;
        }
        Map<String, String> hit = new HashMap<>(params);
        hit.put("&cd", mScreenName);
        Log.i("GAv4", hit.toString());
    }
}
