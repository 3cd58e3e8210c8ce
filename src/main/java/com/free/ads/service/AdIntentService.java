/*
 * Runs as a started service that fetches the ads configuration from the server and keeps it in
 * SPUtils preferences. start sends the refresh action, and onStartCommand hands it to refreshAds.
 * refreshAds first reloads the stored config into AdManager and stops at once if a stored copy
 * exists that is no more than two hours old. Otherwise it sends one GET request. A response that
 * decodes and parses as AdsConfigBean replaces the stored copy, is reloaded and is announced with
 * an AdConfigEvent. The service stops itself once the request finishes.
 */
package com.free.ads.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.free.ads.AdManager;
import com.free.ads.R;
import com.free.ads.config.AdsConfigBean;
import com.free.ads.event.AdConfigEvent;
import com.free.ads.event.AdEventLogger;
import com.free.base.util.HexCodec;
import com.free.base.util.RequestUrlBuilder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 异步获取广告参数的Service
 */

public class AdIntentService extends Service {

    /**
     * isRefreshing blocks a second request while one is in flight and is cleared in onFinish;
     * lastRefreshTime records when the request started and feeds only the timing log.
     */
    private boolean isRefreshing = false;
    private long lastRefreshTime;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    protected void handleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // A null intent or any other action does nothing, and the service is not stopped for
            // it.
            if ("com.free.ads.service.action.refresh_data".equals(action)) {
                refreshAds();
            }
        }
    }

    private void refreshAds() {
        // The stored config is loaded into AdManager before the cache check, whatever the check
        // decides.
        AdManager.getInstance().loadAdsConfig();

        if (isCacheValid()) {
           stopSelf();
           return;
        }
        AdEventLogger.logEvent("loadStart");

        requestConfig();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, AdIntentService.class);
        intent.setAction("com.free.ads.service.action.refresh_data");
        context.startService(intent);
    }

    /**
     * 保存ad初始化信息
     */
    public static void saveInstallInfo(String source) {
        // In this service it is called after a server response has been accepted, with the source
        // loadFromServer.
        SPUtils.getInstance().put("key_ad_param_name", source);
        // The install-time key receives the app's first install time. The days key receives the
        // whole days between that time and now.
        SPUtils.getInstance().put("key_load_ads_install_time", AdManager.getInstance().getInstallTime());
        SPUtils.getInstance().put("key_load_ads_install_days", TimeUtils.getTimeSpan(System.currentTimeMillis(), AdManager.getInstance().getInstallTime(), TimeConstants.DAY));
        SPUtils.getInstance().put("key_load_ads_from_network", true);
    }

    private void handleConfigResponse(String encodedConfig, String source) {
        // The body must be non-empty and, after HexCodec.decodeHex, must parse into an
        // AdsConfigBean; otherwise nothing is stored and no event is posted. The hex-encoded form
        // is what gets stored.
        if (!TextUtils.isEmpty(encodedConfig) && isValidConfig(HexCodec.decodeHex(encodedConfig))) {//数据可用
            SPUtils.getInstance().put("key_ads_config_encode", encodedConfig);
            // This timestamp is what isCacheValid measures the two-hour limit from.
            SPUtils.getInstance().put("key_ads_config_encode_cache_time", System.currentTimeMillis());
            saveInstallInfo(source);//记录加载信息（是否是从网络加载）
            Logger.d("广告配置加载成功,更新广告本地缓存 " + HexCodec.decodeHex(encodedConfig));
            AdManager.getInstance().loadAdsConfig();//重新加载缓存广告
            //通知界面 更新广告
            EventBus.getDefault().post(new AdConfigEvent());
        }
    }

    /**
     * 请求服务器获取广告参数
     */
    private void requestConfig() {
        Logger.d("isRefreshing = " + isRefreshing);
        // A call made while a request is running returns without stopping the service; the running
        // request's onFinish stops it.
        if (isRefreshing) {
            return;
        }
        isRefreshing = true;

        lastRefreshTime = System.currentTimeMillis();

        String baseUrl = Utils.getApp().getString(R.string.server_url);
        String param = "m=param";
        String url = RequestUrlBuilder.buildUrl(baseUrl, param);
        Logger.d("url = " + url);
        OkGo.<String>get(url)
                .tag(this)
                .execute(new StringCallback() {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish follows both success and error, so the flag is cleared and the
                        // service stops on either outcome.
                        isRefreshing = false;
                        stopSelf();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // Elapsed time is logged in seconds; for example 1500 ms logs 1.5s.
                        long delta = System.currentTimeMillis() - lastRefreshTime;
                        Logger.d("服务器广告配置加载耗时 = " + ((double)delta)/1000 + "s");
                        handleConfigResponse(response.body(), "loadFromServer");
                    }
                });
    }

    /**
     * 配置是否有效
     */
    private boolean isValidConfig(String configStr) {
        try {
            // A null result or any parse exception counts as invalid; any object that parses is
            // accepted without its fields being checked.
            AdsConfigBean adsConfigBean = JSON.parseObject(configStr, AdsConfigBean.class);
            if (adsConfigBean != null) {
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 缓存是否有效
     */
    private boolean isCacheValid() {
        long savedTime = SPUtils.getInstance().getLong("key_ads_config_encode_cache_time", -1);
        String encodedConfig = SPUtils.getInstance().getString("key_ads_config_encode");
        String decodedConfig = HexCodec.decodeHex(encodedConfig);
        long cacheAge = TimeUtils.getTimeSpan(System.currentTimeMillis(), savedTime, TimeConstants.MSEC);
        // The cache is invalid when the decoded config is empty, when no save time exists (-1), or
        // when more than 7,200,000 ms (two hours) have passed; a copy saved three hours ago gives
        // 10,800,000 and triggers a refresh.
        if (TextUtils.isEmpty(decodedConfig) || (savedTime == -1) || (cacheAge > 7200000L)) {
            //缓存无效 重新加载
            Logger.d("广告配置缓存无效...缓存时间为 = " + (savedTime != -1 ? cacheAge : -1) + "ms");
            return false;
        }
        //缓存有效
        Logger.d("广告配置缓存有效...缓存时间为 = " + cacheAge + "ms");
        return true;
    }

}
