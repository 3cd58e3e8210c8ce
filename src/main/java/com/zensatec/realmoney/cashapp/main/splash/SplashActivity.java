/*
 * Launch screen: it gets the phone-state and storage permissions, runs the app's startup work,
 * then moves on to MainActivity. initViews hands off to SplashPermissions. That helper calls
 * initEssential once both permissions are held, or finishes the activity if they are refused.
 * goMainActivity can be scheduled from a cached ad, from a successful ad load, or from onResume
 * with a time limit. Each scheduled run checks isResumed before it navigates. deliverPhoneNumber
 * is parsed from a tel: intent and passed along in the main intent.
 */
package com.zensatec.realmoney.cashapp.main.splash;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.free.ads.AdManager;
import com.free.ads.listener.AdLoadListener;
import com.free.ads.bean.AdObject;
import com.free.ads.config.AdPlaceBean;
import com.free.base.BaseActivity;
import com.free.base.analytics.FirebaseReporter;
import com.free.base.util.DeviceIdUtils;
import com.free.base.util.NotificationHelper;
import com.free.base.gdpr.PrivacyActivity;
import com.free.base.guide.GuideActivity;
import com.zensatec.realmoney.cashapp.R;
import com.zensatec.realmoney.cashapp.app.ApiService;
import com.zensatec.realmoney.cashapp.main.MainActivity;
import com.zensatec.realmoney.cashapp.service.BackgroundService;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class SplashActivity extends BaseActivity {
    /**
     * Posts the delayed navigation runnables that goMainActivity schedules.
     */
    private Handler mHandler = new Handler();
    protected CircularProgressBar progressBar;
    /**
     * Stays null until an intent with a tel: URI arrives. Later intents without one leave it
     * unchanged.
     */
    private String deliverPhoneNumber;

    public SplashActivity() {
        super(R.layout.activity_splash);
    }

    /**
     * For data tel:+15550100, the prefix is found at index 0 and deliverPhoneNumber becomes
     * +15550100. A null intent, missing data or another scheme returns early without touching the
     * field.
     */
    private void checkHasPhoneNumber(Intent intent) {
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri == null || !uri.toString().startsWith("tel:")) {
            return;
        }
        String uriString = uri.toString();
        int startIndex = uriString.indexOf("tel:");
        deliverPhoneNumber = uriString.substring(startIndex + "tel:".length());
        Logger.d("phone = " + deliverPhoneNumber);
    }

    /**
     * If the start-page ad is not cached, navigation is scheduled here only when the load succeeds
     * while the activity is resumed. On a load error nothing is scheduled, and the time-limited
     * call from onResume is the only fallback.
     */
    private void startLoadStartPageAd() {
        if (!AdManager.getInstance().hasCachedAd("voip_startpage")) {
            Logger.d("缓存中无可用启动广告");
            AdManager.getInstance().preloadAd("voip_startpage", new AdLoadListener() {
                @Override
                public void onLoadStart() {
                    Logger.d("startLoadStartPageAd onLoadStart");
                }

                @Override
                public void onLoadSuccess(AdObject object) {
                    Logger.d("startLoadStartPageAd onLoadSuccess " + "isResumed = " + isResumed);
                    if (isResumed) {
                        goMainActivity(500);
                    }
                }

                @Override
                public void onLoadError() {
                    Logger.d("startLoadStartPageAd onLoadError");
                }
            });
        } else {
            goMainActivity(500);
        }
    }

    /**
     * The run is dropped if the activity is no longer resumed when the delay ends.
     */
    protected void goMainActivity(long delayMillis) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isResumed) {
                    return;
                }
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                // The launch action and any parsed phone number are passed on to MainActivity.
                // getIntent() still returns the launching intent, because onNewIntent does not
                // replace it.
                if (getIntent() != null) {
                    if (!TextUtils.isEmpty(getIntent().getAction())) {
                        mainIntent.setAction(getIntent().getAction());
                    }
                    if (!TextUtils.isEmpty(deliverPhoneNumber)) {
                        mainIntent.putExtra(MainActivity.DELIVER_PHONE_NUMBER, deliverPhoneNumber);
                    }
                }
                startActivity(mainIntent);
                // MainActivity starts first, so that PrivacyActivity, or the cached start-page ad,
                // appears on top of it. The ad is shown only when the guide is not pending.
                if (GuideActivity.isShowGuide()) {
                    PrivacyActivity.startActivity(SplashActivity.this, PrivacyActivity.GO_MAIN_ACTIVITY);
                } else {
                    // just show ad
                    AdManager.getInstance().showCachedAd("voip_startpage");
                }

                finish();
            }
        }, delayMillis);

    }

    /**
     * SplashPermissions calls this once the permissions are held. The ad config is loaded before
     * the ad service starts and before ads load. The phone number is parsed before the start-page
     * ad check, because that check can schedule the navigation that reads it.
     */
    void initEssential() {
        String deviceUuid = DeviceIdUtils.getDeviceUuid();
        Logger.d("deviceUuid = " + deviceUuid);

        AdManager.getInstance().loadAdsConfig();
        AdManager.getInstance().startAdService();
        AdManager.getInstance().loadAds();

        ApiService.getInstance().fetchIpInfo();

        NotificationHelper.cancelDefaultNotification(this);

        checkHasPhoneNumber(getIntent());
        startLoadStartPageAd();

        ApiService.getInstance().signUp(null);
    }

    @Override
    protected void initViews() {
        progressBar = findViewById(R.id.progress_bar);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // Either runs initEssential at once or shows the permission request. The answer comes back
        // through onRequestPermissionsResult.
        SplashPermissions.requestEssentialPermissions(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        debug = false;

        this.checkConsentEveryLaunch();

        BackgroundService.startBackgroundService(this);
        // Launches that carry the foreground-notification extra are logged as notification opens.
        if (TextUtils.equals(getIntent().getStringExtra("key_extra"), "from_foreground_notification")) {
            FirebaseReporter.logEventWithParam("Notification_Open", "type", "foreground");
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.d("onNewIntent");
        // Only updates the phone number. A navigation that is already scheduled picks up the new
        // value when it runs.
        checkHasPhoneNumber(intent);
    }

    /**
     * Refusing either permission ends the splash screen, and nothing is initialised.
     */
    void onRequestPermissionDenied() {
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SplashPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Navigation is scheduled on every resume once phone-state permission is held, including
        // the resume after the permission dialog closes. The delay is the ad place's limit in
        // seconds turned into milliseconds: a limit of 3 gives 3000. If the place is unknown, the
        // delay is 5000.
        if (PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE)) {
            AdPlaceBean adPlaceBean = AdManager.getInstance().getAdPlace("voip_startpage");
            long adLimit = 5000;
            if (adPlaceBean != null) {
                adLimit = adPlaceBean.getLimit() * TimeConstants.SEC;
            }
            goMainActivity(adLimit);
        }
    }
}
