/*
 * Application startup runs in onCreate. It initialises the utility library, logging, crash
 * reporting, mobile ads, the OkGo HTTP client, the ad manager and the ObjectBox store, and then
 * schedules the check-in and DAU alarms again. The static getters reach this app's store and
 * handler by casting Utils.getApp() to App, so they work only after Utils.init has run.
 */
package com.zensatec.realmoney.cashapp.app;

import android.os.Handler;
import android.support.v4.content.ContextCompat;

import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.Utils;
import com.crashlytics.android.Crashlytics;
import com.free.ads.AdManager;
import com.free.base.BaseApplication;
import com.google.android.gms.ads.MobileAds;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.AndroidLogAdapter;
import com.lzy.okgo.OkGo;
import com.zensatec.realmoney.cashapp.R;
import com.zensatec.realmoney.cashapp.model.MyObjectBox;
import com.zensatec.realmoney.cashapp.service.CheckInAlertService;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;
import io.objectbox.BoxStore;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class  App extends BaseApplication {

    private BoxStore boxStore;

    /**
     * Created during field initialisation with the no-argument constructor, which binds it to the
     * looper of the thread that builds the Application.
     */
    public Handler mHandler = new Handler();

    /**
     * Returns null if building the store failed in onCreate, because that exception is caught and
     * the field is never set.
     */
    public static BoxStore getBoxStore() {
        return ((App) Utils.getApp()).boxStore;
    }

    public static Handler getMainHandler() {
        return ((App) Utils.getApp()).mHandler;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come early: AppConstants and ResourceUtils, used by the ad manager below, read
        // resources through Utils.getApp().
        Utils.init(this);
        // isLoggable always returns false, so every message sent through this adapter is dropped.
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return false;
            }
        });

        Fabric.with(new Fabric.Builder(this).kits(new Kit[]{new Crashlytics()}).debuggable(false).build());

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        // Read, write and connect timeouts of 10 s each. With a retry count of 0, a failed request
        // goes straight to onError.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(10000L, TimeUnit.MILLISECONDS);
        OkGo.getInstance().init(this)
                .setRetryCount(0)
                .setOkHttpClient(builder.build());

        AdManager.getInstance().init(false, ResourceUtils.readAssets2String("audience"),
                1, ContextCompat.getColor(this, R.color.block_bg_color));

        try {
            boxStore = MyObjectBox.builder().androidContext(this).build();
            Logger.d("Using ObjectBox " + BoxStore.getVersion() + " (" + BoxStore.getVersionNative() + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On every process start, each alarm is cancelled and then scheduled again.
        CheckInAlertService.cancelCheckInAlarm(this);
        CheckInAlertService.scheduleCheckInAlarm(this);

        CheckInAlertService.cancelDauReportAlarm(this);
        CheckInAlertService.scheduleDauReportAlarm(this);
    }

}
