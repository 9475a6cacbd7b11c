// Stand-in for the cross-promotion SDK's analytics: it keeps its tracking ids and logs each
// session; no network.
package com.g6677.spread.util;

import android.content.Context;
import android.util.Log;

public class AnalyticsSupport {
    private static final String TAG = "Analytics";
    private final String trackingIds;

    private AnalyticsSupport(String trackingIds) {
        this.trackingIds = trackingIds;
    }

    public static AnalyticsSupport getInstance(Context context, String trackingId, String secondTrackingId) {
        return new AnalyticsSupport(trackingId + " " + secondTrackingId);
    }

    public void onStartSession() {
        Log.d(TAG, "onStartSession " + trackingIds);
    }

    public void onEndSession() {
        Log.d(TAG, "onEndSession " + trackingIds);
    }
}
