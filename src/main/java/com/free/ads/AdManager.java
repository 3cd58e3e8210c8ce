/*
 * Keeps the app's ad configuration and an in-memory cache of loaded ads behind one lazily created
 * singleton. The configuration is read from SPUtils preferences as a hex-encoded JSON string,
 * decoded with HexCodec and parsed by fastjson into AdsConfigBean. That bean lists the ad places,
 * each with a status, cache mode, priority mode and show interval. AdSourceLoader and
 * TimedAdLoader fetch ads per place, ads handed to cacheAd go into cachedAds, and the show and
 * query methods read that list through getCachedAd. Preferences also hold the global ads switch,
 * VIP flag, debug flag and per-place counters.
 */
package com.free.ads;

import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.facebook.ads.AdSettings;
import com.free.ads.listener.AdLoadListener;
import com.free.ads.bean.AdObject;
import com.free.ads.bean.FamilyAdsConfig;
import com.free.ads.config.AdPlaceBean;
import com.free.ads.config.AdsConfigBean;
import com.free.ads.event.AdEventLogger;
import com.free.ads.nativead.AppSizeCalculator;
import com.free.ads.service.AdIntentService;
import com.free.base.util.HexCodec;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class AdManager {

    /**
     * volatile, so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile AdManager instance;
    /**
     * Parsed configuration, filled lazily by getAdsConfig and replaced by loadAdsConfig; it stays
     * null until a non-empty stored config parses.
     */
    private AdsConfigBean adsConfig;
    private FamilyAdsConfig familyAdsConfig;
    private boolean debugMode;
    private int adTheme = 0;
    private int blockBgColor;
    private boolean showingContentAd;
    /**
     * True while the delayed unlock load is running. It is set in onLoadStart and cleared on
     * success or error, so showUnlockAd does not start a second TimedAdLoader meanwhile.
     */
    private boolean unlockLoading;
    /**
     * The no-argument Handler binds to the Looper of the thread that first creates the singleton,
     * so the delayed unlock runnable runs on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Comma-separated lists that getAdMobTestDeviceIds and getFacebookTestDeviceIds split; they
     * are applied only when isDebugMode is true.
     */
    public String admobTestDeviceIds = "ADMOB_TEST_DEVICE_ID_1,ADMOB_TEST_DEVICE_ID_2,ADMOB_TEST_DEVICE_ID_3,ADMOB_TEST_DEVICE_ID_4,ADMOB_TEST_DEVICE_ID_5,ADMOB_TEST_DEVICE_ID_6";
    public String facebookTestDeviceIds = "FACEBOOK_TEST_DEVICE_ID_1,FACEBOOK_TEST_DEVICE_ID_2";

    /**
     * Loaded ads shared by every lookup. Entries are matched by place id or placement id and
     * filtered by isAdAvailable, so an entry can stay in the list after it stops being usable.
     */
    private List<AdObject> cachedAds = new ArrayList<>();

    {
        // Runs before the constructor and gives a default colour from resources, which init may
        // overwrite.
        blockBgColor = ContextCompat.getColor(Utils.getApp(), R.color.ad_color_block_bg);
    }

    private AdManager() {
    }

    /**
     * The unsynchronized null check keeps later calls lock-free. The second check inside the lock
     * stops two threads that both saw null from creating two instances.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Bumps a per-place counter stored under "ad_place_" plus the place id, starting from 0 when
     * absent. For example, the third call for "x" stores 3 under "ad_place_x".
     */
    public static void incrementAdPlaceCount(String adPlace) {
        int currentCount = SPUtils.getInstance().getInt("ad_place_" + adPlace, 0);
        currentCount++;
        SPUtils.getInstance().put("ad_place_" + adPlace, currentCount);
    }

    public static int getAdPlaceCount(String adPlace) {
        return SPUtils.getInstance().getInt("ad_place_" + adPlace, 0);
    }

    private void onCacheChanged() {
    }

    /**
     * True when any non-null, available cached ad belongs to this place; loadAd uses it to skip
     * places that already have a usable ad.
     */
    private boolean isAdCached(AdPlaceBean adPlaceBean) {
        for (AdObject adObject : cachedAds) {
            if (adObject == null) continue;
            if (!adObject.isAdAvailable()) continue;
            if (adObject.getAdPlaceId().equals(adPlaceBean.getAdPlaceID())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drops every ad flagged isLoadFailed so loadAds can retry those places. The Iterator is
     * needed because removing from the list inside a for-each loop would throw
     * ConcurrentModificationException.
     */
    private void removeFailedAds() {
        Iterator<AdObject> iterator = cachedAds.iterator();
        while (iterator.hasNext()) {
            AdObject ad = iterator.next();
            if (ad.isLoadFailed) {
                iterator.remove();
            }
        }
    }

    /**
     * Starts an AdSourceLoader for one place unless an available ad is already cached or the place
     * reports a load in progress.
     */
    private void loadAd(final AdPlaceBean adPlaceBean) {
        if (isAdCached(adPlaceBean)) return;

        if (adPlaceBean.isLoading()) {
            Logger.d("有正在加载中的广告... adPlace = " + adPlaceBean.getAdPlaceID());
            return;
        }

        AdSourceLoader adSourceLoader = new AdSourceLoader(Utils.getApp(), adPlaceBean);
        adSourceLoader.setCallback(new AdLoadListener() {
            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadSuccess(AdObject adObject) {
            }

            @Override
            public void onLoadError() {
            }
        }).start();
    }

    /**
     * Refills the cache for configured places. It needs a network connection and a parsed config,
     * prunes failed ads first, then skips null entries and places with status 0.
     */
    public void loadAds() {
        if (!NetworkUtils.isConnected()) {
            Logger.d("网络未连接不加载广告");
            return;
        }

        removeFailedAds();

        if (getAdsConfig() == null) {
            Logger.d("远程配置信息为空，不加载广告...");
            return;
        }

        List<AdPlaceBean> adPlaceList = getAdsConfig().getAds();
        if (adPlaceList == null || adPlaceList.isEmpty()) {
            return;
        }
        for (AdPlaceBean adPlaceBean : adPlaceList) {
            if (adPlaceBean == null || adPlaceBean.getAdStatus() == 0) continue;

            // "voip_jifen_wheel" is loaded even when its cache mode is 0, which is why it is
            // handled before the cache-mode check.
            if (TextUtils.equals(adPlaceBean.getAdPlaceID(), "voip_jifen_wheel")) {
                loadAd(adPlaceBean);
                continue;
            }

            //不缓存的广告直接跳过
            if (adPlaceBean.getCacheMode() == 0) continue;

            // These two places are left out of the bulk preload even when their cache mode allows
            // it.
            if ("vpn_unlock".equals(adPlaceBean.getAdPlaceID())) continue;
            if ("vpn_shouye".equals(adPlaceBean.getAdPlaceID())) continue;

            loadAd(adPlaceBean);
        }
    }

    /**
     * Finds the ad with indexOf, which uses equals. Only when it was present is it removed and
     * loadAds called, so its place can be refilled.
     */
    public void removeCachedAd(AdObject adObject) {
        int index = cachedAds.indexOf(adObject);

        if (index != -1) {
            onCacheChanged();
            cachedAds.remove(index);
            loadAds();
        }
    }

    /**
     * Linear search that returns the first place whose id equals adPlaceId. It returns null for an
     * empty id, a missing config or a null place list.
     */
    public AdPlaceBean getAdPlace(String adPlaceId) {
        if (TextUtils.isEmpty(adPlaceId)) return null;
        if (getAdsConfig() == null) return null;
        if (getAdsConfig().getAds() == null) return null;
        for (AdPlaceBean adPlaceBean : getAdsConfig().getAds()) {
            if (adPlaceBean.getAdPlaceID().equals(adPlaceId)) {
                return adPlaceBean;
            }
        }
        return null;
    }

    /**
     * Only cache mode 1 counts as cacheable here, whereas loadAds treats any non-zero mode as
     * cacheable.
     */
    public boolean isCacheable(String placeId) {
        if (TextUtils.isEmpty(placeId)) return false;
        if (getAdsConfig() == null) return false;
        if (getAdsConfig().getAds() == null) return false;
        for (AdPlaceBean adPlaceBean : getAdsConfig().getAds()) {
            if (adPlaceBean.getAdPlaceID().equals(placeId) && adPlaceBean.getCacheMode() == 1) {
                return true;
            }
        }
        return false;
    }

    public int getAdTheme() {
        return adTheme;
    }

    /**
     * Parses once and keeps the result. If the stored string decodes to empty or parsing throws,
     * null is returned and the next call retries.
     */
    public AdsConfigBean getAdsConfig() {
        try {
            if (adsConfig == null) {
                String encodedConfig = SPUtils.getInstance().getString("key_ads_config_encode");
                String decodedConfig = HexCodec.decodeHex(encodedConfig);
                if (!TextUtils.isEmpty(decodedConfig)) {
                    adsConfig = JSON.parseObject(decodedConfig, AdsConfigBean.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return adsConfig;
    }

    /**
     * Forces a re-parse from preferences, for example after the stored string changes. An empty
     * decoded value returns early and leaves the current config in place.
     */
    public void loadAdsConfig() {
        try {
            String encodedConfig = SPUtils.getInstance().getString("key_ads_config_encode");
            String decodedConfig = HexCodec.decodeHex(encodedConfig);
            if (TextUtils.isEmpty(decodedConfig)) return;
            Logger.d("重新实例化广告配置对象...");
            adsConfig = JSON.parseObject(decodedConfig, AdsConfigBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike isAdReady, this also honours the global ads switch and catches exceptions from the
     * lookup, returning false.
     */
    public boolean hasCachedAd(String adPlaceId) {
        if (!isAdsEnabled()) return false;
        AdPlaceBean adPlaceBean = getAdPlace(adPlaceId);
        if (adPlaceBean == null) return false;
        if (adPlaceBean.getAdStatus() == 0) return false;
        try {
            AdObject adObject = getCachedAd(adPlaceId);
            if (adObject != null) {
                Logger.d("缓存中有可用广告 adType = " + adPlaceId);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isAdReady(String scene) {
        AdPlaceBean adPlaceBean = getAdPlace(scene);
        if (adPlaceBean == null) return false;
        if (adPlaceBean.getAdStatus() == 0) return false;
        AdObject adObject = getCachedAd(scene);
        return adObject != null;
    }

    /**
     * Splits the comma list into ids. For example, "a,b" yields ["a","b"], and a string without
     * commas yields one id.
     */
    public List<String> getAdMobTestDeviceIds() {
        List<String> testDeviceIds = new ArrayList<>();
        try {
            testDeviceIds.addAll(Arrays.asList(admobTestDeviceIds.split(",")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return testDeviceIds;
    }

    public List<String> getFacebookTestDeviceIds() {
        List<String> testDeviceIds = new ArrayList<>();
        try {
            testDeviceIds.addAll(Arrays.asList(facebookTestDeviceIds.split(",")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return testDeviceIds;
    }

    /**
     * Adds the ids to the AdMob request builder only in debug mode; otherwise the builder is left
     * untouched.
     */
    public void addAdMobTestDevices(AdRequest.Builder adRequestBuilder) {
        if (isDebugMode()) {
            List<String> testDeviceIds = getAdMobTestDeviceIds();
            for (String testDeviceId : testDeviceIds) {
                adRequestBuilder.addTestDevice(testDeviceId);
            }
        }
    }

    /**
     * Registers the test devices globally through AdSettings, and likewise only in debug mode.
     */
    public void addFacebookTestDevices() {
        if (isDebugMode()) {
            List<String> testDeviceIds = getFacebookTestDeviceIds();
            for (String testDeviceId : testDeviceIds) {
                AdSettings.addTestDevice(testDeviceId);
            }
        }
    }

    /**
     * 加载并展示广告
     */
    public void showUnlockAd() {
        if (!isAdsEnabled()) return;
        final AdPlaceBean adPlaceBean = getAdPlace("voip_unlock");
        if (adPlaceBean == null) return;
        Logger.d("进入展示解锁广告逻辑... getAdStatus = " + adPlaceBean.getAdStatus());
        if (adPlaceBean.getAdStatus() == 0) return;

        // The counter is persisted, so the interval counts unlock attempts across launches, not
        // per session.
        long unlockCount = SPUtils.getInstance().getLong("key_unlock_count", 0) + 1;
        SPUtils.getInstance().put("key_unlock_count", unlockCount);

        Logger.d("unlockCount = " + unlockCount + " showInterval = " + adPlaceBean.getShowInterval());
        // Goes on only on every showInterval-th attempt. With interval 3, counts 1 and 2 return
        // here and count 3 continues.
        if (unlockCount % adPlaceBean.getShowInterval() != 0) {
            return;
        }
        AdEventLogger.logShowRequest("voip_unlock");

        //延迟三秒钟展示广告
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final AdObject adObject = getCachedAd(adPlaceBean.getAdPlaceID());
                if (adObject != null) {
                    adObject.showAd();
                } else if (!unlockLoading) {
                    Logger.d("开始顺序加载解锁广告...");
                    AdPlaceBean reloadedPlaceBean = getAdPlace(adPlaceBean.getAdPlaceID());
                    if (reloadedPlaceBean == null) return;
                    new TimedAdLoader(Utils.getApp(), reloadedPlaceBean).setCallback(new AdLoadListener() {
                        @Override
                        public void onLoadStart() {
                            unlockLoading = true;
                        }

                        @Override
                        public void onLoadSuccess(AdObject adObject) {
                            unlockLoading = false;
                            adObject.showAd();
                        }

                        @Override
                        public void onLoadError() {
                            unlockLoading = false;
                        }
                    }).start();
                }
            }
        }, 3000);
    }

    /**
     * Reports through the listener: onLoadError when the reward place is missing or disabled, and
     * onLoadSuccess at once with a cached ad. Otherwise the listener goes to a TimedAdLoader, but
     * if the place is already loading the listener is not called at all.
     */
    public void showRewardAd(AdLoadListener listener) {
        final AdPlaceBean adPlaceBean = getAdPlace("voip_rewardvideo");
        if (adPlaceBean == null || adPlaceBean.getAdStatus() == 0) {
            if (listener != null) listener.onLoadError();
            return;
        }

        AdObject adObject = getCachedAd("voip_rewardvideo");
        if (adObject != null) {
            if (listener != null) listener.onLoadSuccess(adObject);
            return;
        }

        if (!adPlaceBean.isLoading()) {
            new TimedAdLoader(Utils.getApp(), adPlaceBean)
                    .setCallback(listener).start();
        }
    }

    /**
     * Checks run in order: global switch, the "is_vip" preference, the place's status, an existing
     * cached ad, then a load already in progress. A TimedAdLoader starts with the caller's
     * listener only when all of them pass.
     */
    public void preloadAd(String adPlaceId, AdLoadListener listener) {
        Logger.d("预加载广告 = " + adPlaceId + " adsEnable = " + isAdsEnabled());

        AdPlaceBean adPlaceBean = getAdPlace(adPlaceId);
        if (!isAdsEnabled()) return;
        if (SPUtils.getInstance().getBoolean("is_vip")) return;
        if (adPlaceBean == null || adPlaceBean.getAdStatus() == 0) {
            Logger.d("广告配置为空或者广告已关闭 adType = " + adPlaceId);
            return;
        }

        AdObject adObject = getCachedAd(adPlaceId);
        if (adObject != null) {
            Logger.d("缓存中已有广告，不在预加载 adType = " + adPlaceId);
            return;
        }

        if (adPlaceBean.isLoading()) return;

        try {
            new TimedAdLoader(Utils.getApp(), adPlaceBean)
                    .setCallback(listener).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs the same checks as preloadAd except the in-progress check, and uses a listener that
     * only logs each stage.
     */
    public void preloadAdWithLog(String adPlaceId) {
        Logger.d("预加载广告 = " + adPlaceId + " adsEnable = " + isAdsEnabled());

        AdPlaceBean adPlaceBean = getAdPlace(adPlaceId);
        if (!isAdsEnabled()) return;
        if (SPUtils.getInstance().getBoolean("is_vip")) return;
        if (adPlaceBean == null || adPlaceBean.getAdStatus() == 0) {
            Logger.d("广告配置为空或者广告已关闭 adType = " + adPlaceId);
            return;
        }

        AdObject adObject = getCachedAd(adPlaceId);
        if (adObject != null) {
            Logger.d("缓存中已有广告，不在预加载 adType = " + adPlaceId);
            return;
        }

        try {
            new TimedAdLoader(Utils.getApp(), adPlaceBean)
                    .setCallback(new AdLoadListener() {
                        @Override
                        public void onLoadStart() {
                            Logger.d("onLoadStart adType = " + adPlaceId);
                        }

                        @Override
                        public void onLoadSuccess(AdObject adObject) {
                            Logger.d("onLoadSuccess adType = " + adPlaceId);
                        }

                        @Override
                        public void onLoadError() {
                            Logger.d("onLoadError adType = " + adPlaceId);
                        }
                    }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips both the cache check and the in-progress check, so it starts a new load even when an
     * ad for the place is already cached.
     */
    public void preloadAdSilently(String adPlaceId) {
        Logger.d("预加载广告 = " + adPlaceId + " adsEnable = " + isAdsEnabled());

        AdPlaceBean adPlaceBean = getAdPlace(adPlaceId);
        if (!isAdsEnabled()) return;
        if (SPUtils.getInstance().getBoolean("is_vip")) return;
        if (adPlaceBean == null || adPlaceBean.getAdStatus() == 0) {
            Logger.d("广告配置为空或者广告已关闭 adType = " + adPlaceId);
            return;
        }

        try {
            new TimedAdLoader(Utils.getApp(), adPlaceBean)
                    .setCallback(new AdLoadListener() {
                        @Override
                        public void onLoadStart() {
                            Logger.d("onLoadStart adType = " + adPlaceId);
                        }

                        @Override
                        public void onLoadSuccess(AdObject adObject) {
                            Logger.d("onLoadSuccess adType = " + adPlaceId);
                        }

                        @Override
                        public void onLoadError() {
                            Logger.d("onLoadError adType = " + adPlaceId);
                        }
                    }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setShowingContentAd(boolean showingContentAd) {
        Logger.d("showingContentAd = " + showingContentAd);
        this.showingContentAd = showingContentAd;
    }

    /**
     * Scans the whole list and keeps overwriting, so the last available ad for the place wins, not
     * the first.
     */
    private AdObject findCachedAd(AdPlaceBean adPlaceBean) {
        AdObject cachedAd = null;
        for (AdObject adObject : cachedAds) {
            if (adObject == null) continue;
            if (TextUtils.isEmpty(adObject.getAdPlaceId())) continue;
            if (!adObject.getAdPlaceId().equals(adPlaceBean.getAdPlaceID())) continue;
            if (adObject.isAdAvailable()) {
                cachedAd = adObject;
            }
        }
        return cachedAd;
    }

    /**
     * Collects the available ads for the place. Priority mode 0 returns the first of them and any
     * other mode lets WeightedAdPicker choose; from getCachedAd this is reached only with mode 1.
     */
    private AdObject selectCachedAd(AdPlaceBean adPlaceBean) {
        ArrayList<AdObject> cachedAdList = new ArrayList<>();
        for (AdObject adObject : cachedAds) {
            if (!adObject.getAdPlaceId().equals(adPlaceBean.getAdPlaceID())) continue;
            if (adObject.isAdAvailable()) {
                cachedAdList.add(adObject);
            }
        }

        if (cachedAdList.isEmpty()) return null;
        if (adPlaceBean != null) {
            int priorMode = adPlaceBean.getPriorMode();
            if (priorMode == 0) {
                return cachedAdList.get(0);
            } else {
                WeightedAdPicker adPicker = new WeightedAdPicker(cachedAdList);
                return adPicker.pickAd();
            }
        }

        return null;
    }

    /**
     * Rejects an empty config string. The config is stored only on the first run, tracked by
     * "key_first_init_1"; later calls update the debug flag, theme and colour but keep the stored
     * config.
     */
    public void init(boolean debug, String adsConfig, int adTheme, int blockBgColor) {
        if (TextUtils.isEmpty(adsConfig)) {
            throw new RuntimeException("You should pass all need arguments.");
        }

        this.debugMode = debug;
        this.adTheme = adTheme;
        this.blockBgColor = blockBgColor;

        if (SPUtils.getInstance().getBoolean("key_first_init_1", true)) {
            Logger.d("第一次运行，初始化广告配置数据");
            saveAdsConfig(adsConfig);
            SPUtils.getInstance().put("key_first_init_1", false);
        }
    }

    public int getBlockBgColor() {
        return blockBgColor;
    }

    /**
     * Ignores null and any ad already in the list by equals, and stamps the cache time just before
     * adding.
     */
    public void cacheAd(AdObject adObject) {
        if (adObject == null) return;
        if (cachedAds.indexOf(adObject) != -1) return;
        adObject.setCacheTime(System.currentTimeMillis());
        cachedAds.add(adObject);
    }

    public void startAdService() {
        AdIntentService.start(Utils.getApp());
    }

    /**
     * Mode 0 returns the last available cached ad for the place and mode 1 a weighted pick among
     * them. Any other mode, or an unknown place, gives null.
     */
    public AdObject getCachedAd(String adPlaceId) {
        AdObject adObject = null;
        AdPlaceBean adPlaceBean = getAdPlace(adPlaceId);
        if (adPlaceBean == null) return null;
        int priorMode = adPlaceBean.getPriorMode();

        if (priorMode == 0) {
            adObject = findCachedAd(adPlaceBean);
        } else if (priorMode == 1) {
            adObject = selectCachedAd(adPlaceBean);
        }

        return adObject;
    }

    /**
     * Resolves the ad the same way as getCachedAd, by the place's priority mode.
     */
    public AdObject getPriorityCachedAd(String adPlaceId) {
        AdObject adObject = null;
        AdPlaceBean adPlaceBean = getAdPlace(adPlaceId);
        if (adPlaceBean == null) return null;
        int priorMode = adPlaceBean.getPriorMode();
        if (priorMode == 0) {
            adObject = findCachedAd(adPlaceBean);
        } else if (priorMode == 1) {
            adObject = selectCachedAd(adPlaceBean);
        }

        return adObject;
    }

    /**
     * Matches by the ad's placement id rather than its place id; as in findCachedAd, the last
     * available match is returned.
     */
    public AdObject getCachedAdByPlacementId(String placementId) {
        if (TextUtils.isEmpty(placementId)) return null;

        AdObject cachedAd = null;
        for (AdObject adObject : cachedAds) {
            if (!placementId.equals(adObject.getAdPlacementId())) continue;
            if (adObject.isAdAvailable()) {
                cachedAd = adObject;
            }
        }
        return cachedAd;
    }

    /**
     * Defaults to true when the "key_show_ads" preference has never been written.
     */
    public static boolean isAdsEnabled() {
        return SPUtils.getInstance().getBoolean("key_show_ads", true);
    }

    //保存广告配置数据
    private void saveAdsConfig(String adsConfig) {
        try {
            SPUtils.getInstance().put("key_ads_config_encode", adsConfig);
            SPUtils.getInstance().put("key_ads_config_encode_cache_time", -1L);
            saveConfigState("local_ads_config");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //保存广告配置状态
    private void saveConfigState(String dataSource) {
        SPUtils.getInstance().put("key_ad_param_name", dataSource);
        SPUtils.getInstance().put("key_load_ads_install_time", getInstallTime());
        SPUtils.getInstance().put("key_load_ads_install_days", TimeUtils.getTimeSpan(System.currentTimeMillis(), getInstallTime(), TimeConstants.DAY));
        SPUtils.getInstance().put("key_load_ads_from_network", false);
    }

    public long getInstallTime() {
        return AppSizeCalculator.getFirstInstallTime(Utils.getApp(), Utils.getApp().getPackageName());
    }

    /**
     * Stored as plain JSON, not hex. It stays null, and is retried on later calls, while the
     * preference is empty or fails to parse.
     */
    public FamilyAdsConfig getFamilyAdsConfig() {
        if (familyAdsConfig == null) {
            try {
                String configStr = SPUtils.getInstance().getString("key_product_family_config");
                if (!TextUtils.isEmpty(configStr)) {
                    familyAdsConfig = JSON.parseObject(configStr, FamilyAdsConfig.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return familyAdsConfig;
    }

    /**
     * Debug mode is on if either the flag passed to init or the "key_enable_ads_debug_mode"
     * preference is set.
     */
    public boolean isDebugMode() {
        boolean debugModeOutside = SPUtils.getInstance().getBoolean("key_enable_ads_debug_mode");
        return debugMode || debugModeOutside;
    }

    /**
     * Counts and logs the request before the cache lookup, so the counter and the "_" + scene
     * event grow even when no cached ad is shown and false is returned.
     */
    public boolean showCachedAd(String scene) {
        if (!isAdsEnabled()) return false;
        AdPlaceBean adPlaceBean = getAdPlace(scene);
        if (adPlaceBean == null) return false;
        if (adPlaceBean.getAdStatus() == 0) return false;
        incrementAdPlaceCount(scene);

        AdEventLogger.logShowRequest("_" + scene);

        AdObject adObject = getCachedAd(scene);
        if (adObject != null) {
            Logger.d("展示已缓存的" + scene + "广告");
            adObject.showAd();
            AdEventLogger.logEvent(scene + "_show_cache");
            return true;
        }
        return false;
    }
}
