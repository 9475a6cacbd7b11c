// Stand-in for the Chartboost SDK, with no network: a cache completes on the main looper's next turn;
// a shown interstitial has nothing to see and closes then, or when the back key takes it.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
    private static final String TAG = "Chartboost";
    private static final Set<String> interstitials = new HashSet<>();
    private static final Set<String> moreApps = new HashSet<>();
    private static ChartboostDelegate delegate;
    private static String showing;

    // A new app session starts with nothing cached.
    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        Log.d(TAG, "startWithAppId " + appId);
        interstitials.clear();
        moreApps.clear();
        showing = null;
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static void onCreate(Activity activity) {
        Log.d(TAG, "onCreate");
    }

    public static void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    public static void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    public static boolean onBackPressed() {
        if (showing == null)
            return false;
        dismissInterstitial();
        return true;
    }

    public static boolean hasInterstitial(String location) {
        return interstitials.contains(location);
    }

    public static void cacheInterstitial(String location) {
        Log.d(TAG, "cacheInterstitial " + location);
        // The real SDK calls the delegate's didCacheInterstitial when caching completes; this one
        // never does.
        new Handler(Looper.getMainLooper()).post(() -> interstitials.add(location));
    }

    public static void showInterstitial(String location) {
        Log.d(TAG, "showInterstitial " + location);
        interstitials.remove(location);
        showing = location;
        new Handler(Looper.getMainLooper()).post(Chartboost::dismissInterstitial);
    }

    private static void dismissInterstitial() {
        if (showing == null)
            return;
        String location = showing;
        showing = null;
        Log.d(TAG, "didDismissInterstitial " + location);
        delegate.didDismissInterstitial(location);
    }

    public static boolean hasMoreApps(String location) {
        return moreApps.contains(location);
    }

    public static void cacheMoreApps(String location) {
        Log.d(TAG, "cacheMoreApps " + location);
        // didCacheMoreApps is never called either, unlike the real SDK.
        new Handler(Looper.getMainLooper()).post(() -> moreApps.add(location));
    }
}
