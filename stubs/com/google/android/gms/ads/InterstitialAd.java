// Stand-in for AdMob's interstitial, with no network: a load completes on the main looper's next
// turn; a shown ad has nothing to see and closes at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private static final String TAG = "AdMob";
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        Log.d(TAG, "interstitial loadAd " + adUnitId);
        // Every load succeeds silently; the real ad reports onAdLoaded or onAdFailedToLoad to its
        // listener.
        new Handler(Looper.getMainLooper()).post(() -> loaded = true);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        Log.d(TAG, "interstitial show " + adUnitId);
        loaded = false;
        listener.onAdClosed();
    }
}
