package com.free.ads.bean;

import com.blankj.utilcode.util.Utils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.free.ads.mix.NativeIntAd;

import java.util.EnumSet;

/**
 * A Facebook native ad. It is shown full screen by NativeIntAd, which finds it in the cache by its
 * placement id.
 */
public class FbNativeAd extends AdObject {

    private NativeAd adItem;

    public NativeAd getAdItem() {
        return adItem;
    }

    /**
     * The listener is attached here, because a loader may call the SDK's loadAd itself.
     */
    public void setAdItem(NativeAd nativeAd) {
        this.adItem = nativeAd;
        setStartLoadTime(System.currentTimeMillis());
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                onLoadFailed(adError != null ? adError.getErrorMessage() : null);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                onLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) {
                onClicked();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
    }

    @Override
    public void loadAd() {
        onLoadStarted();
        adItem.loadAd(EnumSet.of(NativeAd.MediaCacheFlag.ICON, NativeAd.MediaCacheFlag.IMAGE));
    }

    @Override
    public void showAd() {
        NativeIntAd.show(Utils.getApp(), getAdPlacementId());
        onShown();
    }

    @Override
    public void destroy() {
        isLoaded = false;
        if (adItem != null) {
            adItem.destroy();
        }
    }
}
