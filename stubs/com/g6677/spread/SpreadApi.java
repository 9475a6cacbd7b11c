// Stand-in for the cross-promotion SDK: it keeps the started activity and logs each call. There is
// no promotion server here, so a reward request is answered with null.
package com.g6677.spread;

import android.app.Activity;
import android.util.Log;

public class SpreadApi {
    private static final String TAG = "Spread";
    private static final SpreadApi instance = new SpreadApi();
    private static Activity activity;

    public static void startSpread(Activity startedActivity) {
        activity = startedActivity;
        Log.d(TAG, "startSpread " + activity.getClass().getSimpleName());
    }

    public static void showUpdateAlert() {
        Log.d(TAG, "showUpdateAlert");
    }

    public static void showNormalAlert(String trackingId, String secondTrackingId) {
        Log.d(TAG, "showNormalAlert " + trackingId + " " + secondTrackingId);
    }

    public static void showNormalAlertAgain(Activity activity) {
        Log.d(TAG, "showNormalAlertAgain");
    }

    public static SpreadApi getInstance() {
        return instance;
    }

    public void sendRewardDownloadSuccessRequest() {
        Log.d(TAG, "sendRewardDownloadSuccessRequest");
        ((SpreadRewardUnlockInterface) activity).didReceiveRewardResponse(null);
    }
}
