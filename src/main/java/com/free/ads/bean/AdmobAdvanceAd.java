package com.free.ads.bean;

import com.blankj.utilcode.util.Utils;
import com.free.ads.AdManager;
import com.free.ads.mix.NativeIntAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

/**
 * An AdMob native advanced ad: an app-install or a content ad. It loads itself through an AdLoader
 * for its placement id and is shown full screen by NativeIntAd.
 */
public class AdmobAdvanceAd extends AdObject {

    private NativeAd adItem;

    public NativeAd getAdItem() {
        return adItem;
    }

    public void setAdItem(NativeAd nativeAd) {
        this.adItem = nativeAd;
    }

    @Override
    public void loadAd() {
        onLoadStarted();
        AdLoader adLoader = new AdLoader.Builder(Utils.getApp(), getAdPlacementId())
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                        setAdItem(nativeAppInstallAd);
                        onLoaded();
                    }
                })
                .forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public void onContentAdLoaded(NativeContentAd nativeContentAd) {
                        setAdItem(nativeContentAd);
                        onLoaded();
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        onLoadFailed("Admob error code " + errorCode);
                    }

                    @Override
                    public void onAdClicked() {
                        onClicked();
                    }
                })
                .build();
        AdRequest.Builder adRequest = new AdRequest.Builder();
        AdManager.getInstance().addAdMobTestDevices(adRequest);
        adLoader.loadAd(adRequest.build());
    }

    @Override
    public void showAd() {
        NativeIntAd.show(Utils.getApp(), getAdPlacementId());
        onShown();
    }

    @Override
    public void destroy() {
        isLoaded = false;
        if (adItem instanceof NativeAppInstallAd) {
            ((NativeAppInstallAd) adItem).destroy();
        } else if (adItem instanceof NativeContentAd) {
            ((NativeContentAd) adItem).destroy();
        }
    }
}
