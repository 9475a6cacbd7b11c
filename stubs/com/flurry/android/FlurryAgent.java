// Stand-in for Flurry's analytics: it counts the open sessions and logs each call; no network.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {
    private static final String TAG = "Flurry";
    private static int openSessions;

    public static void setCatalogIntentName(String name) {
        Log.d(TAG, "setCatalogIntentName " + name);
    }

    public static void enableAppCircle() {
        Log.d(TAG, "enableAppCircle");
    }

    public static void onStartSession(Context context, String apiKey) {
        Log.d(TAG, "onStartSession " + apiKey + ", open sessions: " + ++openSessions);
    }

    public static void onEndSession(Context context) {
        Log.d(TAG, "onEndSession, open sessions: " + --openSessions);
    }
}
