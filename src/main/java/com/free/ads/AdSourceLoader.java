/*
 * Tries an ad place's sources one at a time in list order until one returns an ad, then caches
 * that ad in AdManager and reports it to the listener. start() reads the source at sourceIndex,
 * and loadSource dispatches on its source name and format to one of four load methods. Each load
 * method builds a wrapper bean and wires its callback so that success goes to onAdLoaded and
 * failure goes to loadNext. loadNext advances sourceIndex and re-enters start(), so a pass is a
 * chain of asynchronous callbacks rather than a loop. The place's loading flag is set on each
 * attempt and cleared either on success or once every source has failed.
 */
package com.free.ads;

import android.content.Context;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.free.ads.listener.AdLoadListener;
import com.free.ads.bean.AdObject;
import com.free.ads.bean.AdmobAdvanceAd;
import com.free.ads.bean.AdmobIntAd;
import com.free.ads.bean.FbIntAd;
import com.free.ads.bean.FbNativeAd;
import com.free.ads.config.AdPlaceBean;
import com.free.ads.config.AdSourcesBean;
import com.free.ads.nativead.NetworkUtils2;
import com.google.android.gms.ads.AdRequest;

import java.util.EnumSet;
import java.util.List;

/**
 * 根据广告源优先级从第一个开始逐个请求广告，
 * 请求失败时下个广告源接着请求
 */
public class AdSourceLoader {

    // Point: 广告源优先加载，一个广告源加载失败，再继续加载
    private final List<AdSourcesBean> adSources; // 加载顺序
    /**
     * Context handed to the Facebook and AdMob SDK constructors.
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

    /**
     * Keeps the place bean's own source list as the try order. The list may be null, which start()
     * treats as nothing to load.
     */
    public AdSourceLoader(Context context, AdPlaceBean bean) {
        this.context = context;
        this.placeBean = bean;
        adSources = bean.getAdSources();
    }

    /**
     * Returns this so it can be chained before start(). An unset listener is allowed because every
     * notification checks for null first.
     */
    public AdSourceLoader setCallback(AdLoadListener callback) {
        this.callback = callback;
        return this;
    }

    // 加载方式：顺序加载，一个一个加载
    public void start() {

        // With no sources nothing is requested, and the listener hears neither onLoadStart nor
        // onLoadError.
        if (adSources == null || adSources.isEmpty()) {
            return;
        }

        // loadNext calls start() again for every later source, so onLoadStart fires once per source
        // tried, not once per pass.
        notifyStart();

        // 标记为加载中
        placeBean.setLoading(true);

        // sourceIndex starts at 0, and only loadNext increases it, so each re-entry picks up the
        // source after the one that just failed.
        AdSourcesBean source = adSources.get(sourceIndex);
        loadSource(source);
    }

    private void loadSource(AdSourcesBean source) {
        String adFormatType = source.getAdFormatType();
        String adSourceName = source.getAdSourceName();

        // A status of 0 marks a switched-off source. It goes through loadNext and counts as a
        // failure for this pass.
        if (source.getAdStatus()==0) {
            loadNext();
            return;
        }

        // The pairs handled are fb/nav, fb/int, admob/int and admob/adv_nav. Each pair matches at
        // most one branch, so at most one request starts per source; any other pair moves on to
        // the next source.
        if (adSourceName.equals("fb") && adFormatType.equals("nav")) {
            loadFbNative(source);
        } else if (adSourceName.equals("fb") && adFormatType.equals("int")) {
            loadFbInterstitial(source);
        } else if (adSourceName.equals("admob") && adFormatType.equals("int")) {
            loadAdmobInterstitial(source);
        } else if (adSourceName.equals("admob") && adFormatType.equals("adv_nav")) {
            loadAdmobAdvance(source);
        } else {
            loadNext();
        }

    }

    private void loadFbNative(AdSourcesBean source) {

        // When NetworkUtils2 reports Facebook unavailable, no request is built and the next source
        // is tried at once.
        if (!NetworkUtils2.isFbAvailable()) {
            loadNext();
            return;
        }

        // The SDK ad gets this source's placement ID, while the wrapper records both that ID and
        // the place's own ID.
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

        // This callback is the loader's only link to the result: a success hands the ad to
        // onAdLoaded, and an error moves on to the next source.
        fbNativeAd.setAdCallback(new AdLoadListener() {
            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadSuccess(AdObject ad) {
                AdSourceLoader.this.onAdLoaded(ad);
            }

            @Override
            public void onLoadError() {
                loadNext();
            }
        });
        AdManager.getInstance().addFacebookTestDevices();
        // The SDK ad object itself is loaded here, asking the SDK to cache the icon and the main
        // image.
        nativeAd.loadAd(EnumSet.of(NativeAd.MediaCacheFlag.ICON, NativeAd.MediaCacheFlag.IMAGE));
    }

    private void loadAdmobAdvance(AdSourcesBean source) {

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
                AdSourceLoader.this.onAdLoaded(ad);
            }

            @Override
            public void onLoadError() {
                loadNext();
            }
        });
        // Of the four methods, this is the only one that starts its request through the wrapper's
        // own loadAd rather than through an SDK object.
        admobAdvanceAd.loadAd();
    }

    private void loadFbInterstitial(AdSourcesBean source) {

        if (!NetworkUtils2.isFbAvailable()) {
            loadNext();
            return;
        }

        InterstitialAd interstitialAd = new InterstitialAd(context, source.getAdPlaceID());

        fbInterstitialAd = new FbIntAd();
        fbInterstitialAd.setAdPlaceId(placeBean.getAdPlaceID());
        fbInterstitialAd.setAdPlacementId(source.getAdPlaceID());
        // The creation time is stamped when the request is built, not when it completes.
        fbInterstitialAd.setCreateTime(System.currentTimeMillis());
        fbInterstitialAd.setAdItem(interstitialAd);
        fbInterstitialAd.setWeight(source.getAdWeight());
        fbInterstitialAd.setSourceName(source.getAdSourceName());
        fbInterstitialAd.setAdCallback(new AdLoadListener() {
            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadSuccess(AdObject ad) {
                AdSourceLoader.this.onAdLoaded(ad);
            }

            @Override
            public void onLoadError() {
                loadNext();
            }
        });
        // Facebook test devices are registered with AdManager before each Facebook load in this
        // class.
        AdManager.getInstance().addFacebookTestDevices();
        interstitialAd.loadAd();

    }

    private void loadAdmobInterstitial(AdSourcesBean source) {
        // AdMob takes its unit ID through a setter rather than the constructor, and this source's
        // placement ID is used as that unit ID.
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
                AdSourceLoader.this.onAdLoaded(ad);
            }

            @Override
            public void onLoadError() {
                loadNext();
            }
        });

        // AdManager adds its test devices to the builder before build(), and the built request
        // then starts the load.
        AdRequest.Builder adRequest = new AdRequest.Builder();
        AdManager.getInstance().addAdMobTestDevices(adRequest);
        interstitialAd.loadAd(adRequest.build());
    }

    /**
     * Clears the loading flag and puts the ad into AdManager's cache before the listener hears of
     * it, so the ad is cached even when no listener is set.
     */
    public void onAdLoaded(AdObject ad) {
        placeBean.setLoading(false);
        AdManager.getInstance().cacheAd(ad);
        if (callback != null) {
            callback.onLoadSuccess(ad);
        }
    }

    public void notifyStart() {
        if (callback != null) {
            callback.onLoadStart();
        }
    }

    /**
     * Past the last source, the loading flag is cleared and onLoadError is sent once for the whole
     * pass.
     */
    public void loadNext() {
        // The index is incremented first, so a failed source is never retried within the same
        // pass.
        sourceIndex++;
        if (sourceIndex < adSources.size()) {
            start();
        } else {
            placeBean.setLoading(false);
            if (callback != null) {
                callback.onLoadError();
            }
        }
    }
}
