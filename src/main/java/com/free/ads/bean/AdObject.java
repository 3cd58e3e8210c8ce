package com.free.ads.bean;

import com.blankj.utilcode.util.Utils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.free.ads.AdManager;
import com.free.ads.event.AdPlacementEvent;
import com.free.ads.listener.AdClickListener;
import com.free.ads.listener.AdLoadListener;
import com.free.ads.mix.NativeIntAd;
import com.free.ads.toast.AdDebugToasts;
import com.google.android.gms.ads.AdRequest;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

/**
 * One ad of one network, loaded for an ad place. A subclass holds the network's ad object, attaches
 * its listener and reports the outcome here: the load is timed, the AdLoadListener is told once,
 * and a debug toast shows the state in debug mode. Equality is identity, as the cache expects.
 */
public abstract class AdObject {

    /**
     * An ad is kept available for an hour after it was requested or cached.
     */
    private static final long AD_EXPIRE_MILLIS = 60 * 60 * 1000L;

    public boolean isLoadFailed;

    private String adPlaceId;
    private String adPlacementId;
    private String sourceName;
    private String adSize;
    private String adScreen;
    private int adStyle;
    private int weight;
    private long createTime;
    private long cacheTime;
    // each object is made for one load, just before it starts
    private final long startLoadTime = System.currentTimeMillis();
    private long loadFinishTime;

    private boolean isLoaded;
    private boolean isShown;
    private boolean loadReported;

    private AdLoadListener adCallback;
    private AdClickListener adClickCallback;

    public abstract void loadAd();

    /**
     * A native ad is shown full screen by NativeIntAd, which finds it in the cache by its placement
     * id. The full-screen formats show themselves.
     */
    public void showAd() {
        NativeIntAd.show(Utils.getApp(), adPlacementId);
        onShown();
    }

    public void destroy() {
        isLoaded = false;
    }

    /**
     * Loaded, neither failed nor shown yet, and not older than an hour.
     */
    public boolean isAdAvailable() {
        if (!isLoaded || isLoadFailed || isShown) return false;
        return System.currentTimeMillis() - (createTime > 0 ? createTime : cacheTime) < AD_EXPIRE_MILLIS;
    }

    /**
     * An AdMob request with the test devices.
     */
    static AdRequest adMobRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        AdManager.getInstance().addAdMobTestDevices(builder);
        return builder.build();
    }

    /**
     * A Facebook load listener reporting to this ad; an interstitial listener serves native ads too.
     */
    InterstitialAdListener facebookListener() {
        return new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                onLoadFailed(adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                onLoaded();
            }
        };
    }

    void onLoadStarted() {
        AdDebugToasts.showDebugToast(this, 0);
    }

    void onLoaded() {
        if (loadReported) return;
        loadReported = true;
        isLoaded = true;
        loadFinishTime = System.currentTimeMillis();
        Logger.d("ad loaded adPlaceId = " + adPlaceId + " source = " + sourceName + " placementId = " + adPlacementId);
        AdDebugToasts.showDebugToast(this, 1);
        if (adCallback != null) {
            adCallback.onLoadSuccess(this);
        }
    }

    void onLoadFailed(String errorMessage) {
        if (loadReported) return;
        loadReported = true;
        isLoadFailed = true;
        loadFinishTime = System.currentTimeMillis();
        Logger.d("ad load failed adPlaceId = " + adPlaceId + " source = " + sourceName + " error = " + errorMessage);
        AdDebugToasts.showDebugToast(this, 2, errorMessage);
        if (adCallback != null) {
            adCallback.onLoadError();
        }
    }

    void onClicked() {
        if (adClickCallback != null) {
            adClickCallback.onAdClicked();
        }
    }

    /**
     * An ad is on screen: it is announced on the EventBus.
     */
    private void onShown() {
        EventBus.getDefault().post(new AdPlacementEvent(adPlaceId, adPlacementId));
    }

    /**
     * A full-screen ad (interstitial, rewarded video) has been shown: it is spent and leaves the
     * cache, which makes the cache refill.
     */
    void onFullScreenShown() {
        isShown = true;
        onShown();
        AdManager.getInstance().removeCachedAd(this);
    }

    /**
     * The screen showing this ad in the rewarded-video place was closed.
     */
    public void onBaseAdOnRewardVideoClosed() {
        isShown = true;
        Logger.d("reward video closed adPlaceId = " + adPlaceId + " placementId = " + adPlacementId);
    }

    public void setAdCallback(AdLoadListener adCallback) {
        this.adCallback = adCallback;
    }

    public void setAdClickCallback(AdClickListener adClickCallback) {
        this.adClickCallback = adClickCallback;
    }

    public String getAdPlaceId() {
        return adPlaceId;
    }

    public void setAdPlaceId(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public String getAdPlacementId() {
        return adPlacementId;
    }

    public void setAdPlacementId(String adPlacementId) {
        this.adPlacementId = adPlacementId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getAdSize() {
        return adSize;
    }

    public void setAdSize(String adSize) {
        this.adSize = adSize;
    }

    public String getAdScreen() {
        return adScreen;
    }

    public void setAdScreen(String adScreen) {
        this.adScreen = adScreen;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public long getStartLoadTime() {
        return startLoadTime;
    }

    public long getLoadFinishTime() {
        return loadFinishTime;
    }
}
