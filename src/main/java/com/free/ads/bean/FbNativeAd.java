package com.free.ads.bean;

import com.facebook.ads.NativeAd;

import java.util.EnumSet;

/**
 * A Facebook native ad.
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
        nativeAd.setAdListener(facebookListener());
    }

    @Override
    public void loadAd() {
        onLoadStarted();
        adItem.loadAd(EnumSet.of(NativeAd.MediaCacheFlag.ICON, NativeAd.MediaCacheFlag.IMAGE));
    }

    @Override
    public void destroy() {
        super.destroy();
        if (adItem != null) {
            adItem.destroy();
        }
    }
}
