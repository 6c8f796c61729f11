/*
 * Stand-in for Google Analytics v4 (analytics-impl is not served; a tracking service): keeps the
 * app's opt-out and hands out trackers that log their hits, or drop them while opted out. No hit
 * leaves the device.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics sInstance;

    private boolean mAppOptOut;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    public void setAppOptOut(boolean optOut) {
        mAppOptOut = optOut;
    }

    boolean getAppOptOut() {
        return mAppOptOut;
    }

    /**
     * @param configResId the tracker configuration (an xml resource)
     */
    public Tracker newTracker(int configResId) {
        return new Tracker(this);
    }
}
