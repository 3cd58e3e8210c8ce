/*
 * Robolectric tests that run the ad library inside the app: the config read first from an asset
 * and then from the test server through AdIntentService, the start-page ad, the unlock ad, the
 * debug toast, the source loaders, the weighted pick and the skip countdown. Several tests go
 * through TestSupport.startFromLauncher, which starts the server and runs the splash until it
 * finishes. State is shared through SPUtils preferences and the AdManager singleton, so each test
 * sets or clears what it reads first.
 */
package com.free.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.free.ads.bean.AdObject;
import com.free.ads.bean.FbNativeAd;
import com.free.ads.config.AdPlaceBean;
import com.free.ads.config.AdSourcesBean;
import com.free.ads.listener.AdLoadListener;
import com.free.ads.nativead.NativeAdViews;
import com.free.ads.mix.NativeIntAd;
import com.free.ads.service.AdIntentService;
import com.zensatec.realmoney.cashapp.TestSupport;
import com.zensatec.realmoney.cashapp.service.BackgroundService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theConfigComesFromTheAssetThenFromTheServerOnceTwoHoursOld() {
        SPUtils sp = SPUtils.getInstance();
        // The mutable package info lets the install time be moved three days back, which the
        // checks after the service run expect to find copied, with a day count of 3.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.firstInstallTime = System.currentTimeMillis() - 3L * TimeConstants.DAY;
        TestSupport.startFromLauncher(false);
        assertEquals(ResourceUtils.readAssets2String("audience"), sp.getString("key_ads_config_encode"));
        assertEquals("local_ads_config", sp.getString("key_ad_param_name"));
        // The unlock place's interval of 3 matches the third unlock on which the unlock test
        // expects its ad.
        assertEquals(3, AdManager.getInstance().getAdPlace("voip_unlock").getShowInterval());

        Intent refresh;
        // The launcher starts more services than the ad refresh; they are skipped until the
        // AdIntentService intent comes up.
        do {
            refresh = shadowOf(app).getNextStartedService();
        } while (!refresh.getComponent().getClassName().equals(AdIntentService.class.getName()));
        // The service is built with that same intent, so each start command sees the refresh
        // request; start ids 1, 2 and 3 mark the three runs.
        ServiceController<AdIntentService> service = Robolectric.buildService(AdIntentService.class, refresh).create();
        service.startCommand(0, 1);
        // The server's reply arrives on another thread, so waitFor keeps turning the main looper
        // until the stored name changes, then until the service has stopped itself.
        TestSupport.waitFor("the server's config", () -> "loadFromServer".equals(sp.getString("key_ad_param_name")));
        TestSupport.waitFor("the service to stop itself", () -> shadowOf(service.get()).isStoppedBySelf());
        assertEquals(info.firstInstallTime, sp.getLong("key_load_ads_install_time"));
        assertEquals(3, sp.getLong("key_load_ads_install_days"));

        // A marker that a second load would overwrite; a start within the cache lifetime must
        // leave it in place.
        sp.put("key_ad_param_name", "kept");
        service.startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("kept", sp.getString("key_ad_param_name"));
        // A cache time three hours back is older than the two hours in the test's name, so the
        // third start loads again and replaces the marker.
        sp.put("key_ads_config_encode_cache_time", System.currentTimeMillis() - 3L * TimeConstants.HOUR);
        service.startCommand(0, 3);
        TestSupport.waitFor("a refreshed config", () -> "loadFromServer".equals(sp.getString("key_ad_param_name")));
    }

    @Test
    public void theStartPageAdLoadsForTheSplashAndShowsFullScreenUntilSkipped() throws Exception {
        // Ads cached by earlier work are removed one by one until the place has none, so the
        // splash must load its own.
        for (AdObject stale; (stale = AdManager.getInstance().getCachedAd("voip_startpage")) != null; ) {
            AdManager.getInstance().removeCachedAd(stale);
        }
        long start = SystemClock.uptimeMillis();
        Intent show = TestSupport.find(TestSupport.startFromLauncher(false), NativeIntAd.class);
        // the splash's listener heard the load and moved on before the place's time limit
        assertTrue(SystemClock.uptimeMillis() - start < AdManager.getInstance().getAdPlace("voip_startpage").getLimit() * 1000);

        // With the Choreographer paused, frames run only as the looper clock advances, so the
        // countdown moves only with idleFor and waitFor.
        ShadowChoreographer.setPaused(true);
        NativeIntAd ad = TestSupport.start(NativeIntAd.class, show);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestSupport.saveScreen(ad.getWindow().getDecorView(), "ad_startpage");
        TextView skip = ad.findViewById(R.id.ad_native_skip);
        assertTrue(skip.getText().toString().startsWith("Skip in "));
        // A click while the label still counts down must not close the ad; only a click on the
        // later Skip label finishes it.
        skip.performClick();
        assertFalse(ad.isFinishing());
        TestSupport.waitFor("the skip control", () -> skip.getText().toString().equals("Skip"));
        skip.performClick();
        assertTrue(ad.isFinishing());
    }

    @Test
    public void everyThirdUnlockShowsTheUnlockAdClosedByItsRingTimer() {
        TestSupport.startFromLauncher(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the splash's own timer runs out
        // Drains the intents the splash started, so the next started activity can only come from
        // an unlock.
        TestSupport.started();
        ServiceController<BackgroundService> background = Robolectric.buildService(BackgroundService.class).create();
        Intent show = null;
        // show must still be null before each unlock, so unlocks 1 and 2 open nothing and only the
        // third opens the ad.
        for (int unlock = 1; unlock <= 3; unlock++) {
            assertNull(show);
            app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            show = shadowOf(app).getNextStartedActivity();
        }
        background.destroy();
        assertEquals(NativeIntAd.class.getName(), show.getComponent().getClassName());

        ShadowChoreographer.setPaused(true);
        NativeIntAd ad = TestSupport.start(NativeIntAd.class, show);
        // The ring is the close control: a click before its timer ends leaves the ad open, and
        // waitFor clicks again on each turn until one finishes it.
        View ring = ad.findViewById(R.id.ad_native_circle_progress_view);
        ring.performClick();
        assertFalse(ad.isFinishing());
        TestSupport.waitFor("the ring timer to end", () -> {
            ring.performClick();
            return ad.isFinishing();
        });
    }

    @Test
    public void inDebugModeAToastTellsTheLoadStateAndTime() throws Exception {
        SPUtils.getInstance().put("key_enable_ads_debug_mode", true);
        AdManager.getInstance().loadAdsConfig();
        AdManager.getInstance().preloadAd("voip_rewardvideo", null);
        // A real sleep, since the load runs off the main thread; idle then runs what was posted to
        // the main looper, where the toast is shown.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        assertEquals(Gravity.CENTER, toast.getGravity());
        TextView took = toast.getView().findViewById(R.id.ad_debug_ad_load_consume_time);
        // at least the 1.1 s slept, counted in seconds; a slow machine may take longer
        Matcher seconds = Pattern.compile("Load took: (\\d+) s").matcher(took.getText());
        assertTrue(seconds.matches());
        int n = Integer.parseInt(seconds.group(1));
        // The upper bound rejects a wrong unit: 1100 ms reported as 1100 would fail it.
        assertTrue(n >= 1 && n < 60);
    }

    @Test
    public void aSourceOfAnUnknownKindIsPassedOverAndThePassEndsInOneError() {
        AdPlaceBean place = new AdPlaceBean();
        place.setAdPlaceID("test_place");
        // The first source has a kind neither loader knows and the second is admob, both with
        // status 1.
        place.setAdSources(Arrays.asList(source("other", "nav"), source("admob", "banner")));
        final int[] heard = new int[2]; // starts, errors
        AdLoadListener listener = new AdLoadListener() {
            @Override
            public void onLoadStart() {
                heard[0]++;
            }

            @Override
            public void onLoadError() {
                heard[1]++;
            }
        };
        new AdSourceLoader(app, place).setCallback(listener).start();
        assertEquals(1, heard[1]);
        assertFalse(place.isLoading());

        // Counts are reset so the timed loader is measured alone: one start and one error.
        heard[0] = heard[1] = 0;
        new TimedAdLoader(app, place).setCallback(listener).start();
        assertEquals(1, heard[0]);
        assertEquals(1, heard[1]);
        assertFalse(place.isLoading());
    }

    @Test
    public void aZeroWeightAdLeavesTheAdBeforeItInThePick() {
        AdObject first = new FbNativeAd();
        first.setWeight(3);
        AdObject zero = new FbNativeAd();
        zero.setWeight(0);
        // Weights 3 and 0: the zero-weight ad is not picked here, so the pick is the first ad.
        assertEquals(first, new WeightedAdPicker(Arrays.asList(first, zero)).pickAd());
    }

    @Test
    public void theSkipCountdownShowsTheSecondsLeftRecoloursOnlyItsButtonAndStopsWithItsView() {
        ShadowChoreographer.setPaused(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView skip = skipButton(activity);
        List<String> labels = new ArrayList<>();
        // Samples the label every 100 ms, for at most 100 samples or 10 s of looper time, until it
        // reads Skip.
        for (int frame = 0; frame < 100 && !skip.getText().toString().equals("Skip"); frame++) {
            labels.add(skip.getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The count reaches 1 but never shows 0: after 1 the label turns to Skip.
        assertTrue(labels.contains(activity.getString(R.string.ad_skip_ads_count_msg, 1)));
        assertFalse(labels.contains(activity.getString(R.string.ad_skip_ads_count_msg, 0)));
        // A fresh copy of the background drawable keeps the resource colour, so the place's
        // background colour was set on the button's own drawable only.
        GradientDrawable fresh = (GradientDrawable) activity.getDrawable(R.drawable.ad_skip_bg);
        assertEquals(0x80000000, fresh.getColor().getDefaultColor());

        // A second button runs for one second, is then taken off the screen, and its label must
        // not change over the next two seconds.
        TextView closed = skipButton(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.setContentView(new View(activity));
        String shown = closed.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(shown, closed.getText().toString());
    }

    /** A full-screen ad layout's skip button counting down 5 s, shown as the activity's content. */
    private static TextView skipButton(Activity activity) {
        View adView = LayoutInflater.from(activity).inflate(R.layout.ad_admob_adv_app_full_layout_skip, null);
        AdPlaceBean place = new AdPlaceBean();
        place.setShowTime(5);
        place.setShowCloseSize(28);
        place.setBackGroundColor("#FF00AA00");
        NativeAdViews.bindSkipButton(place, adView, null);
        activity.setContentView(adView);
        return adView.findViewById(R.id.ad_native_skip);
    }

    private static AdSourcesBean source(String name, String format) {
        AdSourcesBean source = new AdSourcesBean();
        source.setAdSourceName(name);
        source.setAdFormatType(format);
        source.setAdStatus(1);
        return source;
    }
}
