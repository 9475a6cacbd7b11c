// Stand-in for InMobi's banner: an empty view that keeps its app id; no network.
package com.inmobi.monetization;

import android.app.Activity;
import android.util.Log;
import android.view.View;

public class IMBanner extends View {
    private static final String TAG = "InMobi";
    public static final int INMOBI_AD_UNIT_320X50 = 15;
    private final String appId;

    public IMBanner(Activity activity, String appId, int adSize) {
        super(activity);
        this.appId = appId;
    }

    /**
     * Only logs; the real banner requests and displays an ad.
     */
    public void loadBanner() {
        Log.d(TAG, "loadBanner " + appId);
    }

    public void setRefreshInterval(int seconds) {
        Log.d(TAG, "setRefreshInterval " + seconds);
    }
}
