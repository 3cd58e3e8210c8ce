package com.free.ads.bean;

import com.free.ads.AdManager;
import com.free.ads.event.AdPlacementEvent;
import com.free.ads.listener.AdClickListener;
import com.free.ads.listener.AdLoadListener;
import com.free.ads.toast.AdDebugToasts;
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
    private long startLoadTime;
    private long loadFinishTime;

    boolean isLoaded;
    boolean isShown;
    private boolean loadReported;

    AdLoadListener adCallback;
    AdClickListener adClickCallback;

    public abstract void loadAd();

    public abstract void showAd();

    public abstract void destroy();

    /**
     * Loaded, neither failed nor shown yet, and not older than an hour.
     */
    public boolean isAdAvailable() {
        if (!isLoaded || isLoadFailed || isShown) return false;
        long since = createTime > 0 ? createTime : cacheTime;
        return since <= 0 || System.currentTimeMillis() - since < AD_EXPIRE_MILLIS;
    }

    /**
     * A load starts: its start time is recorded.
     */
    void onLoadStarted() {
        startLoadTime = System.currentTimeMillis();
        loadReported = false;
        AdDebugToasts.showDebugToast(this, 0);
    }

    void onLoaded() {
        if (loadReported) return;
        loadReported = true;
        isLoaded = true;
        isLoadFailed = false;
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
    void onShown() {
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

    void setStartLoadTime(long startLoadTime) {
        this.startLoadTime = startLoadTime;
    }

    public long getLoadFinishTime() {
        return loadFinishTime;
    }
}
