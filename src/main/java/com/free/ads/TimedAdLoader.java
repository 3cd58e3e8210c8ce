/*
 * Tries an ad place's sources in list order until one returns an ad. start() reads the source at
 * sourceIndex, and loadSource dispatches on name and format to one of five load methods. Each
 * wrapper callback sends success to onAdLoaded and failure to loadNext, which advances the index
 * and re-enters start(). Each load method first skips switched-off sources (status 0), and the two
 * Facebook methods also skip when Facebook is unavailable. The pass is timed from the first
 * source: onAdLoaded always caches the ad, but for two named places it reports failure when the
 * load took longer than the place's limit in seconds. destroy() releases the last wrapper of each
 * kind that this loader built.
 */
package com.free.ads;

import android.content.Context;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.free.ads.listener.AdLoadListener;
import com.free.ads.bean.AdObject;
import com.free.ads.bean.AdmobAdvanceAd;
import com.free.ads.bean.AdmobIntAd;
import com.free.ads.bean.AdmobRewardAd;
import com.free.ads.bean.FbIntAd;
import com.free.ads.bean.FbNativeAd;
import com.free.ads.config.AdPlaceBean;
import com.free.ads.config.AdSourcesBean;
import com.free.ads.nativead.NetworkUtils2;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.List;

/**
 * 根据广告源优先级从第一个开始逐个请求广告，
 * 请求失败时下个广告源接着请求
 */
public class TimedAdLoader {

    // 所有可用广告源列表
    private final List<AdSourcesBean> adSources; // 加载顺序
    /**
     * Context handed to the constructors of the Facebook ads and the AdMob interstitial. The
     * reward ad does not use it.
     */
    private Context context;
    private AdPlaceBean placeBean;
    private int sourceIndex; // 顺序加载广告源中的广告
    private AdLoadListener callback;

    // 临时保存广告，供加载成功时使用
    private FbIntAd fbInterstitialAd;
    private AdmobAdvanceAd admobAdvanceAd;
    private FbNativeAd fbNativeAd;
    private AdmobIntAd admobInterstitialAd;
    private AdmobRewardAd admobRewardAd;

    /**
     * Keeps the place bean's own source list as the try order. The list may be null, which start()
     * checks for.
     */
    public TimedAdLoader(Context context, AdPlaceBean bean) {
        this.context = context;
        this.placeBean = bean;
        adSources = bean.getAdSources();
    }

    /**
     * Returns this for chaining. The listener may stay null because every notification checks for
     * it.
     */
    public TimedAdLoader setCallback(AdLoadListener callback) {
        this.callback = callback;
        return this;
    }

    // 加载方式：顺序加载，一个一个加载
    public TimedAdLoader start() {

        if (adSources == null || adSources.isEmpty()) {
            // With no sources, this returns null instead of this and sends no callbacks, so a
            // caller chaining on the result has to check for null.
            return null;
        }

        // startTime is set and onLoadStart sent on the first source only, not on the re-entries
        // from loadNext, so the timed span covers the failed sources before the one that loaded.
        if (sourceIndex == 0) {
            startTime = System.currentTimeMillis();
            notifyStart();
        }

        // 标记为加载中
        placeBean.setLoading(true);

        // sourceIndex starts at 0, and only loadNext increases it, so each re-entry reads the
        // source after the one that failed.
        AdSourcesBean source = adSources.get(sourceIndex);
        loadSource(source);
        return this;
    }

    private void loadSource(AdSourcesBean source) {
        String adFormatType = source.getAdFormatType();
        String adSourceName = source.getAdSourceName();

        // Besides the native and interstitial pairs, admob/reward is handled here. The status-0
        // skip lives inside each load method rather than here. Any other pair moves on to the next
        // source.
        if (adSourceName.equals("fb") && adFormatType.equals("nav")) {
            loadFbNative(source);
        } else if (adSourceName.equals("fb") && adFormatType.equals("int")) {
            loadFbInterstitial(source);
        } else if (adSourceName.equals("admob") && adFormatType.equals("int")) {
            loadAdmobInterstitial(source);
        } else if (adSourceName.equals("admob") && adFormatType.equals("adv_nav")) {
            loadAdmobAdvance(source);
        } else if (adSourceName.equals("admob") && adFormatType.equals("reward")) {
            loadAdmobReward(source);
        } else {
            loadNext();
        }
    }

    private void loadFbNative(AdSourcesBean source) {

        // Facebook availability is checked before the source's status, and either check alone is
        // enough to skip to the next source.
        if (!NetworkUtils2.isFbAvailable()) {
            loadNext();
            return;
        }

        // 关闭
        if (source.getAdStatus()==0) {
            loadNext();
            return;
        }

        // The SDK ad gets this source's placement ID, and the wrapper records both that ID and the
        // place's ID.
        NativeAd nativeAd = new NativeAd(context, source.getAdPlaceID());

        fbNativeAd = new FbNativeAd();
        fbNativeAd.setAdPlaceId(placeBean.getAdPlaceID());
        fbNativeAd.setAdPlacementId(source.getAdPlaceID());
        fbNativeAd.setAdItem(nativeAd);
        fbNativeAd.setAdStyle(placeBean.getAdStyle());
        fbNativeAd.setAdSize(source.getAdSize());
        fbNativeAd.setAdScreen(source.getAdScreen());
        fbNativeAd.setWeight(source.getAdWeight());
        fbNativeAd.setSourceName(source.getAdSourceName());

        fbNativeAd.setAdCallback(new AdLoadListener() {
            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadSuccess(AdObject ad) {
                TimedAdLoader.this.onAdLoaded(ad);
            }

            @Override
            public void onLoadError() {
                loadNext();
            }
        });
        AdManager.getInstance().addFacebookTestDevices();
        // The load starts through the wrapper's loadAd, not through the SDK object created above.
        fbNativeAd.loadAd();
    }

    private void loadAdmobAdvance(AdSourcesBean source) {

        // 关闭
        if (source.getAdStatus()==0) {
            loadNext();
            return;
        }


        admobAdvanceAd = new AdmobAdvanceAd();
        admobAdvanceAd.setAdPlaceId(placeBean.getAdPlaceID());
        admobAdvanceAd.setAdPlacementId(source.getAdPlaceID());
        admobAdvanceAd.setWeight(source.getAdWeight());
        admobAdvanceAd.setAdSize(source.getAdSize());
        admobAdvanceAd.setAdStyle(placeBean.getAdStyle());
        admobAdvanceAd.setAdScreen(source.getAdScreen());
        admobAdvanceAd.setSourceName(source.getAdSourceName());
        admobAdvanceAd.setAdCallback(new AdLoadListener() {
            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadSuccess(AdObject ad) {
                TimedAdLoader.this.onAdLoaded(ad);
            }

            @Override
            public void onLoadError() {
                loadNext();
            }
        });
        admobAdvanceAd.loadAd();
    }

    /**
     * Start of the timed pass in epoch milliseconds. It is written only when start() runs for the
     * first source and is read by onAdLoaded.
     */
    private long startTime;

    private void notifyStart() {
        if (callback != null) {
            callback.onLoadStart();
        }
    }

    private void loadAdmobReward(AdSourcesBean source) {

        // 关闭
        if (source.getAdStatus()==0) {
            loadNext();
            return;
        }

        // The rewarded video object comes from MobileAds using the application from Utils.getApp()
        // rather than the stored context. No ad style is set on this wrapper.
        RewardedVideoAd rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(Utils.getApp());

        admobRewardAd = new AdmobRewardAd();
        admobRewardAd.setAdPlaceId(placeBean.getAdPlaceID());
        admobRewardAd.setAdItem(rewardedVideoAd);
        admobRewardAd.setAdPlacementId(source.getAdPlaceID());
        admobRewardAd.setWeight(source.getAdWeight());
        admobRewardAd.setAdSize(source.getAdSize());
        admobRewardAd.setAdScreen(source.getAdScreen());
        admobRewardAd.setSourceName(source.getAdSourceName());
        admobRewardAd.setAdCallback(new AdLoadListener() {
            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadSuccess(AdObject ad) {
                TimedAdLoader.this.onAdLoaded(ad);
            }

            @Override
            public void onLoadError() {
                loadNext();
            }
        });

        admobRewardAd.loadAd();

    }

    private void loadFbInterstitial(AdSourcesBean source) {

        if (!NetworkUtils2.isFbAvailable()) {
            loadNext();
            return;
        }

        // 关闭
        if (source.getAdStatus()==0) {
            loadNext();
            return;
        }

        InterstitialAd interstitialAd = new InterstitialAd(context, source.getAdPlaceID());

        fbInterstitialAd = new FbIntAd();
        fbInterstitialAd.setAdPlaceId(placeBean.getAdPlaceID());
        // The creation time is stamped when the request is built, not when the ad arrives.
        fbInterstitialAd.setCreateTime(System.currentTimeMillis());
        fbInterstitialAd.setAdItem(interstitialAd);
        fbInterstitialAd.setWeight(source.getAdWeight());
        fbInterstitialAd.setAdPlacementId(source.getAdPlaceID());
        fbInterstitialAd.setSourceName(source.getAdSourceName());
        fbInterstitialAd.setAdCallback(new AdLoadListener() {
            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadSuccess(AdObject ad) {
                TimedAdLoader.this.onAdLoaded(ad);
            }

            @Override
            public void onLoadError() {
                loadNext();
            }
        });

        fbInterstitialAd.loadAd();

    }

    private void loadAdmobInterstitial(AdSourcesBean source) {

        // 判断广告源关闭，加载下一个
        if (source.getAdStatus()==0) {
            loadNext();
            return;
        }

        // The AdMob unit ID is set through a setter, using this source's placement ID.
        com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        interstitialAd.setAdUnitId(source.getAdPlaceID());

        admobInterstitialAd = new AdmobIntAd();
        admobInterstitialAd.setCreateTime(System.currentTimeMillis());
        admobInterstitialAd.setAdItem(interstitialAd);
        admobInterstitialAd.setAdPlaceId(placeBean.getAdPlaceID());
        admobInterstitialAd.setAdPlacementId(source.getAdPlaceID());
        admobInterstitialAd.setSourceName(source.getAdSourceName());
        admobInterstitialAd.setWeight(source.getAdWeight());
        admobInterstitialAd.setAdCallback(new AdLoadListener() {
            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadSuccess(AdObject ad) {
                TimedAdLoader.this.onAdLoaded(ad);
            }

            @Override
            public void onLoadError() {
                loadNext();
            }
        });

        // No AdRequest is built in this method; the load goes through the wrapper's loadAd.
        admobInterstitialAd.loadAd();
    }


    public void onAdLoaded(AdObject ad) {
        // The flag is cleared and the ad cached before any timing check, so even an ad that is
        // later rejected as too slow stays in AdManager's cache.
        placeBean.setLoading(false);

        AdManager.getInstance().cacheAd(ad);

        // Any exception from the timing or from the listener is printed and not rethrown to
        // whichever callback invoked onAdLoaded.
        try {

            // Whole seconds, truncated. A load 4,800 ms after startTime gives 4,
            // which a limit of 4 still accepts. At 5,000 ms the value is 5 and the ad is rejected.
            long loadTime = TimeUtils.getTimeSpan(System.currentTimeMillis(), startTime, TimeConstants.SEC);

            if (callback != null) {

                // Only the places with IDs vpn_qidong and vpn_conn are held to the time limit.
                // Every other place reports success however long the pass took.
                if (TextUtils.equals(placeBean.getAdPlaceID(), "vpn_qidong")
                        || TextUtils.equals(placeBean.getAdPlaceID(), "vpn_conn")
                ) {

                    // A limit of 0 accepts only loads that finished in under 1,000 ms, because
                    // anything from 1,000 ms up truncates to at least 1.
                    if (loadTime > placeBean.getLimit()) {

                        Logger.d("广告加载耗时超过限制，不做展示，已放到缓存列表 adType = "+ placeBean.getAdPlaceID());
                        // A too-slow ad is reported to the listener as onLoadError even though it
                        // loaded.
                        callback.onLoadError();

                        // 展示过慢，废掉, 广告源广告缓存

                    } else {
                        callback.onLoadSuccess(ad);
                    }
                }else {
                    callback.onLoadSuccess(ad);
                }



            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * start() tries the next source, keeping the pass's startTime.
     */
    public void loadNext() {
        sourceIndex++;
        if (sourceIndex < adSources.size()) {
            start();
        } else {
            // Once the index passes the end of the list, the flag is cleared and a single
            // onLoadError ends the pass. The wrappers built along the way stay for destroy().
            placeBean.setLoading(false);
            if (callback != null) {
                callback.onLoadError();
            }
        }
    }

    /**
     * Each field holds the most recently built wrapper of its kind. Kinds that were never tried
     * are still null and are skipped.
     */
    public void destroy() {
        if (fbInterstitialAd != null) {
            fbInterstitialAd.destroy();
        }
        if (fbNativeAd != null) {
            fbNativeAd.destroy();
        }
        if (admobInterstitialAd != null) {
            admobInterstitialAd.destroy();
        }
        if (admobAdvanceAd != null) {
            admobAdvanceAd.destroy();
        }

        if (admobRewardAd != null) {
            admobRewardAd.destroy();
        }
    }
}
