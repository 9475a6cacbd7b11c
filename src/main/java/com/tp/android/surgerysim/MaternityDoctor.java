/*
 * Runs a native game in an activity and lays two banner ads and interstitial ads over its GL view,
 * acting as the game handler that PubShareService calls back into. onCreate registers the
 * activity, sets up Chartboost, the MobileCore plugin and an AdMob interstitial, then builds the
 * banner layers only when the device reports OpenGL ES 2.0, and finishes otherwise. Calls from the
 * game, such as showInmobi, showAD, setADLayoutUp and loadADInterstritial, toggle or move the
 * banners and choose an interstitial network, with most view work posted to mHandler. Lifecycle
 * methods pair the analytics start and end calls, and onPause and onResume share prevTime to
 * decide whether to repeat the spread alert.
 */
package com.tp.android.surgerysim;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.amazon.inapp.purchasing.PurchasingManager;
import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.cocos2d.diguo.template.Constants;
import com.cocos2d.diguo.template.DDJni;
import com.cocos2d.diguo.template.GGIAPObserver;
import com.cocos2d.diguo.template.GameHandlerInterface;
import com.cocos2d.diguo.template.PubShareService;
import com.flurry.android.FlurryAgent;
import com.g6677.spread.SpreadApi;
import com.g6677.spread.SpreadRewardUnlockInterface;
import com.g6677.spread.data.GSpreadRewardDownloadDO;
import com.g6677.spread.util.AnalyticsSupport;
import com.google.ads.mediation.MCAdMobPlugin;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMBanner;
import com.ironsource.mobilcore.MobileCore;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class MaternityDoctor extends Cocos2dxActivity implements GameHandlerInterface, SpreadRewardUnlockInterface
{
    /**
     * The library must be loaded before any native method, such as nativePhotoIsPickedWithPath, is
     * called; the static block runs once, when the class is first loaded.
     */
    static
    {
        System.loadLibrary("game");
    }

    /**
     * A no-argument Handler binds to the looper of the thread that creates the activity, normally
     * the main thread, so runnables posted here run on the UI thread.
     */
    public Handler mHandler = new Handler();

    /**
     * The container for both banners; setADLayoutUp and the banner toggles use these three fields,
     * so they stay null until loadAd has run.
     */
    RelativeLayout imParentLayout;
    IMBanner imbanner;
    AdView adView;

    /**
     * Starts at construction; onPause overwrites it and onResume measures the pause from it.
     */
    long prevTime = System.currentTimeMillis();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The activity implements GameHandlerInterface, so handler calls from the shared service
        // land in the overridden methods below.
        PubShareService.getInstance().setGameHandler(this);

        initChartBoost();

        initStickee();

        // Creates the interstitial field; showAdmobInterstritial calls isLoaded on it and would
        // fail if it were still null.
        cacheADInterstritial();


        AppLovinSdk.initializeSdk(this);

        // reqGlEsVersion keeps the major version in the upper 16 bits, so 0x20000 is 2.0: 0x30000
        // (3.0) passes and 0x10001 (1.1) fails.
        if (detectOpenGLES20()) {
            loadAD();
            DDJni.removeAD();
        } else {
            Log.d("activity", "don't support gles2.0");
            // Leaves the banner fields null, since loadAd never runs on this path.
            finish();
        }
    }

    /**
     * Builds two layers over the given frame: a full-size RelativeLayout, and inside it a 320x50
     * dp box at the top right that holds both banners in the same spot; both ad requests start at
     * once.
     */
    public void loadAd(FrameLayout frameLayout)
    {
        //admob
        adView = new AdView(this);
        adView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
        adView.setAdSize(AdSize.BANNER);
        // The outer layer fills the frame, so the top and right rules of its child resolve against
        // the whole content area.
        FrameLayout.LayoutParams frameParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout adParentLayout = new RelativeLayout(this);
        adParentLayout.setLayoutParams(frameParam);
        frameLayout.addView(adParentLayout);

        RelativeLayout.LayoutParams parentParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        parentParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        parentParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        adView.setLayoutParams(parentParam);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        //inmobi
        InMobi.initialize(this, "YOUR_INMOBI_APP_ID");
        imbanner = new IMBanner(this, "YOUR_INMOBI_APP_ID", IMBanner.INMOBI_AD_UNIT_320X50);
        int bannerWidthInDp = 320;
        int bannerHeightInDp = 50;
        // applyDimension scales dp by screen density: at density 2.0, 320x50 dp gives 640x100 px,
        // and the cast drops any fraction.
        int bannerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bannerWidthInDp, getResources().getDisplayMetrics());
        int bannerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bannerHeightInDp, getResources().getDisplayMetrics());

        imParentLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams imParam = new RelativeLayout.LayoutParams(bannerWidth, bannerHeight);
        imParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        imParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imParentLayout.setLayoutParams(imParam);
        adParentLayout.addView(imParentLayout);


        // RelativeLayout draws children in the order added, so where both banners are visible
        // adView, added last, covers imbanner.
        imParentLayout.addView(imbanner);
        imParentLayout.addView(adView);
        imbanner.loadBanner();
        imbanner.setRefreshInterval(20);
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Asks for an RGB565 surface with no alpha, a 16-bit depth buffer and an 8-bit stencil
        // buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

    private boolean detectOpenGLES20() {
        ActivityManager am =
                (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am.getDeviceConfigurationInfo();
        return (info.reqGlEsVersion >= 0x20000);
    }

    private void loadAD() {
        // The activity's content root, so the banner layers sit above the game view.
        loadAd(findViewById(android.R.id.content));
    }
    public static final int REQUEST_SELECT_PHOTO = 1;
    /**
     * Declared native, so its body comes from the library loaded in the static block.
     */
    private native void nativePhotoIsPickedWithPath(String filePath);


    /**
     * Both banners and their shared container get the same size and corner; only the top or bottom
     * edge changes. The container gets its own copy, as params also hold a view's place. The new
     * params are applied in a posted runnable so the views are changed on the thread that owns
     * mHandler.
     */
    public void setADLayoutUp(final boolean isUp)
    {
        final int bannerWidthInDp = 320;
        final int bannerHeightInDp = 50;
        // Uses the same 320x50 dp figures as loadAd, so moving the banners keeps their size.
        final int bannerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bannerWidthInDp, getResources().getDisplayMetrics());
        final int bannerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bannerHeightInDp, getResources().getDisplayMetrics());

        Runnable r = new Runnable()
        {
            @Override
            public void run()
            {
                RelativeLayout.LayoutParams imParam = new RelativeLayout.LayoutParams(bannerWidth, bannerHeight);
                if (isUp)
                {
                    imParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                }
                else
                {
                    imParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
                imParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                adView.setLayoutParams(imParam);
                imbanner.setLayoutParams(imParam);
                imParentLayout.setLayoutParams(new RelativeLayout.LayoutParams(imParam));
            }
        };

        mHandler.post(r);
    }

    protected void onPause() {
        super.onPause();

        // Records when the activity left the foreground, for the check in onResume.
        prevTime = System.currentTimeMillis();
    }

    protected void onResume() {
        super.onResume();

        long currentTime = System.currentTimeMillis();

        // Only the first resume of this instance starts the spread service and its alerts; later
        // resumes send the reward request and may repeat the alert.
        if (!hasLaunched)
        {
            hasLaunched = true;
            Runnable r = new Runnable()
            {
                @Override
                public void run()
                {
                    SpreadApi.startSpread(MaternityDoctor.this);
                    SpreadApi.showUpdateAlert();
                    SpreadApi.showNormalAlert("YOUR_GA_TRACKING_ID","YOUR_SECOND_GA_TRACKING_ID");
                    SpreadApi.getInstance().sendRewardDownloadSuccessRequest();
                }
            };
            // Posting defers the spread start-up until the current message, including this
            // onResume, has finished.
            mHandler.post(r);
        }
        else
        {
            SpreadApi.getInstance().sendRewardDownloadSuccessRequest();

            // Paused at 10,000 ms and resumed at 45,000 ms gives 35,000, at least 30,000, so the
            // alert repeats; a 20-second pause does not.
            if (currentTime - prevTime >= 30*1000)
            {
                SpreadApi.showNormalAlertAgain(this);
            }
        }
    }

    protected void onStart()
    {
        super.onStart();

        // The purchase observer is registered only for builds whose store code is the Amazon
        // store.
        if (Constants.STORE_CODE == Constants.STORE_AMAZON)
        {
            PurchasingManager.registerObserver(new GGIAPObserver(this));
        }

        FlurryAgent.setCatalogIntentName("com.tp.android.surgerysim.Flurry");
        FlurryAgent.enableAppCircle();
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");

        Chartboost.onStart(this);
        // Caching only when nothing is cached for the location avoids a new request on every
        // start.
        if (!Chartboost.hasInterstitial("Game Screen"))
            Chartboost.cacheInterstitial("Game Screen");

        if (!Chartboost.hasMoreApps("Game Screen"))
            Chartboost.cacheMoreApps("Game Screen");

        // The same tracking ids are passed here and in onStop, so the session begun here is the
        // one ended there.
        AnalyticsSupport analytic = AnalyticsSupport.getInstance(this,
                "YOUR_GA_TRACKING_ID",  // Google Analytics Tracking Id
                "YOUR_SECOND_GA_TRACKING_ID");
        analytic.onStartSession();
    }

    @Override
    protected void onStop()
    {
        super.onStop();

        // Pairs with onStartSession in onStart, so each visible period is one session.
        FlurryAgent.onEndSession(this);

        Chartboost.onStop(this);

        AnalyticsSupport analytic = AnalyticsSupport.getInstance(this,
                "YOUR_GA_TRACKING_ID",  // Google Analytics Tracking Id
                "YOUR_SECOND_GA_TRACKING_ID");
        analytic.onEndSession();
    }

    @Override
    public void onBackPressed()
    {
        // A true result means Chartboost handled the press, so the activity is not closed.
        if (Chartboost.onBackPressed())
            return;
        else
            super.onBackPressed();
    }

    @Override
    public void loadHandlerPostMethod(Runnable r) {
        mHandler.post(r);
    }


    private void initChartBoost() {
        // Configure Chartboost
        Chartboost.startWithAppId(this,
                "YOUR_CHARTBOOST_APP_ID",
                "YOUR_CHARTBOOST_APP_SIGNATURE");

        // Re-caching after a dismissal keeps an ad ready for the next show at the same location.
        ChartboostDelegate cbDelegate = new ChartboostDelegate()
        {
            @Override public void didCacheInterstitial(String location) {
                super.didCacheInterstitial(location);
            }

            @Override public void didDismissInterstitial(String location) {
                super.didDismissInterstitial(location);
                // cacheChartboost re-caches both the interstitial and the more-apps page.
                cacheChartboost();
            }

            @Override public void didClickMoreApps(String location) {
                super.didClickMoreApps(location);
            }

            @Override public void didCacheMoreApps(String location) {
                super.didCacheMoreApps(location);
            }

            @Override public void didFailToLoadMoreApps(String location, CBError.CBImpressionError error) {
                super.didFailToLoadMoreApps(location, error);
            }

            @Override public void didDismissMoreApps(String location) {
                super.didDismissMoreApps(location);
                // Only the more-apps page is cached again here.
                Chartboost.cacheMoreApps("Game Screen");
            }
        };

        Chartboost.setDelegate(cbDelegate);

        Chartboost.onCreate(this);
    }

    @Override
    public void purchaseItemWithPuchaseID(String pid)
    {

    }

    @Override
    public void showInmobi(boolean on)
    {
        // Showing the InMobi banner sets a flag and schedules a switch to the AdMob banner after
        // 2,000 ms; a call with false before then clears the flag, so the delayed runnable does
        // nothing. For example, true at 0 ms and false at 1,000 ms leaves both banners hidden at
        // 2,000 ms.
        if (on)
        {
            shouldDisplayAD = true;

            imbanner.setVisibility(View.VISIBLE);

            // Visibility is set on the calling thread, while the relayout is sent to the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override public void run() {
                    imbanner.requestLayout();
                }});

            Runnable adR = new Runnable()
            {
                @Override
                public void run()
                {
                    if (shouldDisplayAD)
                    {
                        // Hides the InMobi banner and clears the flag before the AdMob banner is
                        // shown.
                        showInmobi(false);
                        showAD(true);
                    }
                }
            };

            mHandler.postDelayed(adR, 2000);
        }
        else
        {
            shouldDisplayAD = false;

            // INVISIBLE keeps the banner's space, so the shared container does not resize.
            imbanner.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showAD(boolean on)
    {
        if (on)
        {
            adView.setVisibility(View.VISIBLE);

            runOnUiThread(new Runnable() {
                @Override public void run() {
                    adView.requestLayout();
                }});
        }
        else
        {
            adView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void rewardUnlockSuccess(String key, String type) {

    }

    @Override
    public void didReceiveRewardResponse(GSpreadRewardDownloadDO spreadDO) {
        // A null result is reported as a failure; otherwise the icon URL and four fields of the
        // normal record are forwarded with a success flag.
        if (spreadDO != null) {
            PubShareService.getInstance().didReceiveRewardResponse(true, spreadDO.getSmallIconUrl(), spreadDO.getNormalDO().getAppName(), spreadDO.getNormalDO().getAppAddress(),
                    spreadDO.getNormalDO().getAppID(), spreadDO.getNormalDO().getAppLocalUrl());
        }
        else {
            PubShareService.getInstance().didFailToReceiveRewardResponse();
        }
    }

    public void cacheAdmobInterstritial() {
        // Replaces the field each time, so later show calls use the newest ad object.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");

        interstitial.setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed()
            {
                // Loads a fresh ad after each close, so the next show can find one ready.
                cacheAdmobInterstritial();
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        interstitial.loadAd(adRequest);
    }

    public void cacheChartboost() {
        Chartboost.cacheInterstitial("Game Screen");

        Chartboost.cacheMoreApps("Game Screen");
    }

    public void showAdmobInterstritial() {
        // When AdMob has nothing loaded, a cached Chartboost interstitial is shown instead and a
        // new AdMob load starts in either case.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
        else {
            if (Chartboost.hasInterstitial("Game Screen")) {
                Chartboost.showInterstitial("Game Screen");
            }
            cacheADInterstritial();
        }
    }

    public void showChartboost() {
        // Tries Chartboost first and falls back to AdMob, which may in turn try Chartboost again;
        // Chartboost is cached again after either path.
        if (Chartboost.hasInterstitial("Game Screen")) {
            Chartboost.showInterstitial("Game Screen");
        }
        else {
            showAdmobInterstritial();
        }
        Chartboost.cacheInterstitial("Game Screen");
    }

    public void cacheADInterstritial() {
        // The one place interstitial caching starts, called from onCreate and from the AdMob
        // fallback.
        cacheAdmobInterstritial();
    }

    //////////////////////////////////////////////
    /////////////interstitial///////////////////////
    //////////////////////////////////////////////
    private InterstitialAd interstitial;

    @Override
    public void loadADInterstritial() {
        // Pick Chartboost or AdMob at random
        if (Math.random() < 0.5) {
            showChartboost();
        }
        else {
            showAdmobInterstritial();
        }
    }

    public void initStickee() {
        // Starts the plugin with debug logging and enables its interstitial and Stickeez ad units.
        MCAdMobPlugin.init(this, "YOUR_MOBILECORE_DEV_HASH", MobileCore.LOG_TYPE.DEBUG, MobileCore.AD_UNITS.INTERSTITIAL, MobileCore.AD_UNITS.STICKEEZ);
    }

    /**
     * Per instance, so a re-created activity runs the first-launch spread start-up again.
     */
    private boolean hasLaunched = false;

    private int addPoint = 0;
    /**
     * Written by showInmobi and read by its delayed runnable to know whether the switch to AdMob
     * is still wanted.
     */
    private boolean shouldDisplayAD = false;
}
