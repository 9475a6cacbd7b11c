/*
 * Drives the MaternityDoctor activity under Robolectric and checks its ad, analytics, store and
 * cross-promotion wiring. It does this by reading the messages the library classes log under their
 * tags and by inspecting the activity's views. Most tests go through start(), which sets up a GL
 * ES 2.0 device, runs create, start and resume, then clears the log, so assertions see only the
 * test's own calls. Posted work, completed ad caches and delayed banner switches happen only when
 * a test idles the main looper through ShadowLooper, which gives each test exact control over
 * timing.
 */
package com.tp.android.surgerysim;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cocos2d.diguo.template.PubShareService;
import com.g6677.spread.data.GSpreadNormalDO;
import com.g6677.spread.data.GSpreadRewardDownloadDO;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MaternityDoctorTest
{
    /**
     * Messages the library classes log. Every interstitial uses the location "Game Screen", and
     * the ids are the literal strings the activity passes.
     */
    private static final String CB_SHOW = "showInterstitial Game Screen", CB_CACHE = "cacheInterstitial Game Screen",
            CB_MORE = "cacheMoreApps Game Screen", CB_DISMISS = "didDismissInterstitial Game Screen",
            AD_SHOW = "interstitial show YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID",
            AD_LOAD = "interstitial loadAd YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID", REWARD = "sendRewardDownloadSuccessRequest";

    /**
     * JUnit makes a new instance for each test method, so every test gets a fresh controller and
     * activity.
     */
    private final ActivityController<MaternityDoctor> controller = Robolectric.buildActivity(MaternityDoctor.class);
    private MaternityDoctor activity;

    /**
     * Sets the GL ES version the activity reads from ActivityManager, so it must run before
     * create. The major version sits in the upper 16 bits: 0x20000 is 2.0 and 0x10001 is 1.1.
     */
    static void deviceWithGlEs(int version)
    {
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = version;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
    }

    private void start()
    {
        deviceWithGlEs(0x20000);
        // setup runs create, start and resume in order.
        activity = controller.setup().get();
        // Clearing here leaves only the lines that the test's own actions log.
        ShadowLog.clear();
    }

    private static List<String> logs(String tag)
    {
        // Messages for one tag, in logging order, since the last clear.
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static int dp(int value)
    {
        // Converts dp to whole pixels for the test display, dropping the fraction; at density 1.5,
        // dp(50) is 75.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, RuntimeEnvironment.getApplication().getResources().getDisplayMetrics());
    }

    private static int[] rules(View view)
    {
        // The view must sit in a RelativeLayout. The array is indexed by rule verb and holds
        // RelativeLayout.TRUE where a rule is set and 0 where it is not.
        return ((RelativeLayout.LayoutParams) view.getLayoutParams()).getRules();
    }

    private String bannersShown()
    {
        // InMobi comes first, so the result is "" for none, "InMobi", "AdMob", or "InMobiAdMob"
        // for both.
        return (activity.imbanner.getVisibility() == View.VISIBLE ? "InMobi" : "") + (activity.adView.getVisibility() == View.VISIBLE ? "AdMob" : "");
    }

    @Test
    public void startBuildsBothBannersHiddenOverTheGlViewAndStartsTheSdks()
    {
        deviceWithGlEs(0x20000);
        // Only create runs here, so the checks see onCreate's work alone.
        activity = controller.create().get();

        assertSame(activity, PubShareService.getInstance().getGameHandler());
        // Chartboost must be started with its app id before its onCreate hook.
        assertEquals(asList("startWithAppId YOUR_CHARTBOOST_APP_ID", "onCreate"), logs("Chartboost"));
        // A product of exactly 1 means MobileCore and AppLovin each logged once; a missing line
        // gives 0 and a repeated one gives 2 or more.
        assertEquals(1, logs("MobileCore").size() * logs("AppLovin").size());
        // An AdMob interstitial is already requested at create, before anything is shown.
        assertEquals(AD_LOAD, logs("AdMob").get(0));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The first child of content is the frame the engine activity builds, and the GL view is
        // the first child of that frame.
        assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        // The banner container sits two levels under content, beside the frame rather than inside
        // it.
        assertSame(content, activity.imParentLayout.getParent().getParent());
        assertSame(activity.imParentLayout, activity.imbanner.getParent());
        assertSame(activity.imParentLayout, activity.adView.getParent());
        assertEquals(dp(320), activity.imParentLayout.getLayoutParams().width);
        assertEquals(dp(50), activity.imParentLayout.getLayoutParams().height);
        int[] corner = rules(activity.imParentLayout);
        // RelativeLayout.TRUE is -1, so the bitwise and is -1 only if both rules are set (-1 & 0
        // is 0), which places the banners top right.
        assertEquals(RelativeLayout.TRUE, corner[RelativeLayout.ALIGN_PARENT_TOP] & corner[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals("", bannersShown());
    }

    @Test
    public void deviceWithoutGles20FinishesWithoutBanners()
    {
        // GL ES 1.1 is below the 2.0 the activity requires.
        deviceWithGlEs(0x10001);
        activity = controller.create().get();

        assertEquals(asList("don't support gles2.0"), logs("activity"));
        // adView being null shows that creation stopped before the banners were built.
        assertNull(activity.adView);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void inmobiSwitchesToAdmobAfterTwoSecondsUnlessHiddenAndBannersMoveUpOrDown()
    {
        start();
        activity.showInmobi(true);
        // Switching happens at 2000 ms: at 1999 ms InMobi still shows, and one more millisecond
        // brings AdMob.
        ShadowLooper.idleMainLooper(1999, TimeUnit.MILLISECONDS);
        assertEquals("InMobi", bannersShown());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals("AdMob", bannersShown());

        // Hiding InMobi right after showing it must cancel its pending switch; otherwise AdMob
        // would appear after the two seconds.
        activity.showAD(false);
        activity.showInmobi(true);
        activity.showInmobi(false);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("", bannersShown());

        // Down is checked first, because the banners start at the top.
        for (boolean isUp : new boolean[] {false, true})
        {
            activity.setADLayoutUp(isUp);
            // The rules are read only after the main looper runs, so any work setADLayoutUp posts
            // has been applied.
            ShadowLooper.idleMainLooper();
            for (View banner : new View[] {activity.adView, activity.imbanner, activity.imParentLayout})
            {
                // Exactly one of top and bottom is set for each view, and right alignment stays in
                // both positions.
                assertEquals(isUp, rules(banner)[RelativeLayout.ALIGN_PARENT_TOP] == RelativeLayout.TRUE);
                assertEquals(!isUp, rules(banner)[RelativeLayout.ALIGN_PARENT_BOTTOM] == RelativeLayout.TRUE);
                assertEquals(RelativeLayout.TRUE, rules(banner)[RelativeLayout.ALIGN_PARENT_RIGHT]);
            }
        }
    }

    @Test
    public void interstitialsFallBackToTheOtherProviderAndCacheAgain()
    {
        start();
        // The cache requested at start has completed during setup, so Chartboost shows its
        // interstitial and another cache is requested straight away.
        activity.showChartboost();
        assertEquals(asList(CB_SHOW, CB_CACHE), logs("Chartboost"));
        // Nothing is cached until the new cache completes: AdMob shows, and closing it loads the next one.
        activity.showChartboost();
        assertEquals(asList(AD_SHOW, AD_LOAD), logs("AdMob"));
        // Neither is ready: only a new AdMob load.
        activity.showAdmobInterstritial();
        // One AdMob load and one Chartboost cache are added, and nothing is shown.
        assertEquals(asList(AD_SHOW, AD_LOAD, AD_LOAD), logs("AdMob"));
        assertEquals(asList(CB_SHOW, CB_CACHE, CB_CACHE), logs("Chartboost"));

        ShadowLog.clear();
        // This runs the pending Chartboost dismiss, whose handling caches the interstitial and
        // more-apps again, and completes every load and cache posted so far.
        ShadowLooper.idleMainLooper();
        assertEquals(asList(CB_DISMISS, CB_CACHE, CB_MORE), logs("Chartboost"));
        // Between them, the two calls show the now-loaded AdMob ad once, then the cached
        // Chartboost interstitial while AdMob is loading again.
        activity.showAdmobInterstritial();
        activity.showAdmobInterstritial();
        assertEquals(asList(AD_SHOW, AD_LOAD, AD_LOAD), logs("AdMob"));
        assertEquals(asList(CB_DISMISS, CB_CACHE, CB_MORE, CB_SHOW), logs("Chartboost"));
    }

    @Test
    public void loadADInterstritialShowsOneAd()
    {
        start();
        activity.loadADInterstritial();
        // Counts lines containing "show" in any tag, so exactly one provider must have displayed
        // an interstitial, whichever it was.
        assertEquals(1, ShadowLog.getLogs().stream().filter(log -> log.msg.contains("show")).count());
    }

    @Test
    public void sessionsOpenOnStartCloseOnStopAndCacheOnlyWhatIsMissing()
    {
        deviceWithGlEs(0x20000);
        controller.setup();
        // The activity registers its store observer during start-up.
        assertEquals(asList("registerObserver GGIAPObserver"), logs("AmazonStore"));
        // Two other Flurry lines come earlier, so the session start is the third.
        assertTrue(logs("Flurry").get(2).startsWith("onStartSession YOUR_FLURRY_API_KEY"));
        assertEquals(asList("onStartSession YOUR_GA_TRACKING_ID YOUR_SECOND_GA_TRACKING_ID"), logs("Analytics"));
        // Indices 2 to 4 skip the two create-time Chartboost lines.
        assertEquals(asList("onStart", CB_CACHE, CB_MORE), logs("Chartboost").subList(2, 5));

        ShadowLog.clear();
        controller.pause().stop();
        assertTrue(logs("Flurry").get(0).startsWith("onEndSession"));
        assertEquals(asList("onStop"), logs("Chartboost"));
        assertEquals(asList("onEndSession YOUR_GA_TRACKING_ID YOUR_SECOND_GA_TRACKING_ID"), logs("Analytics"));

        ShadowLog.clear();
        // After a restart both caches are still filled, so only onStart is logged and nothing is
        // cached again.
        controller.restart();
        assertEquals(asList("onStart"), logs("Chartboost"));
    }

    @Test
    public void firstResumeStartsSpreadAndLaterOnesAlertAgainOnlyAfterThirtySeconds()
    {
        deviceWithGlEs(0x20000);
        controller.setup();
        // The first resume starts the SDK and shows both alerts, then asks for the reward.
        assertEquals(asList("startSpread MaternityDoctor", "showUpdateAlert",
                "showNormalAlert YOUR_GA_TRACKING_ID YOUR_SECOND_GA_TRACKING_ID", REWARD), logs("Spread"));

        ShadowLog.clear();
        controller.pause();
        // 29 seconds between pause and resume is too short, so the resume only asks for the
        // reward.
        ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
        controller.resume();
        assertEquals(asList(REWARD), logs("Spread"));

        ShadowLog.clear();
        controller.pause();
        // With 30 seconds between this pause and resume, the alert is shown again after the reward
        // request.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        controller.resume();
        assertEquals(asList(REWARD, "showNormalAlertAgain"), logs("Spread"));
    }

    @Test
    public void rewardAnswerReachesPubShareServiceAsSuccessOrFailure()
    {
        start();
        PubShareService service = PubShareService.getInstance();
        // The answer's fields reach the service in parameter order: icon, name, address, id, local
        // URL.
        activity.didReceiveRewardResponse(new GSpreadRewardDownloadDO("icon.png", new GSpreadNormalDO("Baby", "market://baby", "42", "/baby.apk")));
        assertTrue(service.isRewardReceived());
        assertArrayEquals(new String[] {"icon.png", "Baby", "market://baby", "42", "/baby.apk"}, service.getRewardApp());

        // The spread SDK has no promotion server here and answers null.
        controller.pause().resume();
        // A null answer must count as a failure and wipe out the earlier success.
        assertFalse(service.isRewardReceived());
        assertNull(service.getRewardApp());
    }

    @Test
    public void backKeyClosesAShowingChartboostViewElseFinishes()
    {
        start();
        activity.showChartboost();
        // The interstitial's dismiss is posted but has not run, so back closes it; the dismiss
        // then leads to new caching, and the activity stays open.
        activity.onBackPressed();
        assertEquals(asList(CB_SHOW, CB_CACHE, CB_DISMISS, CB_CACHE, CB_MORE), logs("Chartboost"));
        assertFalse(activity.isFinishing());

        // Nothing is showing now, so back falls through to the default and finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gameRunnablesRunOnTheActivityHandler()
    {
        start();
        boolean[] ran = {false};
        activity.loadHandlerPostMethod(() -> ran[0] = true);
        // The runnable is posted, not run inline, so the flag stays false until the looper is
        // idled.
        assertFalse(ran[0]);
        ShadowLooper.idleMainLooper();
        assertTrue(ran[0]);
    }
}
