/*
 * Loads one AdMob native advanced ad for the placement id and reports the outcome through the
 * AdObject methods. loadAd builds a loader that accepts either an app-install or a content ad.
 * Whichever ad arrives is stored in adItem before onLoaded runs, so a listener told of success can
 * already read it through getAdItem. Failures and clicks are reported the same way as for the
 * other networks.
 */
package com.free.ads.bean;

import com.blankj.utilcode.util.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

/**
 * An AdMob native advanced ad: an app-install or a content ad. It loads itself through an AdLoader
 * for its placement id.
 */
public class AdmobAdvanceAd extends AdObject {

    /**
     * Null until a load succeeds. Its declared type is the common native type, so destroy has to
     * check which concrete type it holds.
     */
    private NativeAd adItem;

    public NativeAd getAdItem() {
        return adItem;
    }

    @Override
    public void loadAd() {
        onLoadStarted();
        // Registering both formats lets the unit return either kind of ad, while the AdListener
        // reports load failures and clicks.
        AdLoader adLoader = new AdLoader.Builder(Utils.getApp(), getAdPlacementId())
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                        adItem = nativeAppInstallAd;
                        onLoaded();
                    }
                })
                .forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public void onContentAdLoaded(NativeContentAd nativeContentAd) {
                        adItem = nativeContentAd;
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
        adLoader.loadAd(adMobRequest());
    }

    @Override
    public void destroy() {
        super.destroy();
        // A null adItem fails both instanceof checks, so destroying an ad that never loaded only
        // clears the loaded flag.
        if (adItem instanceof NativeAppInstallAd) {
            ((NativeAppInstallAd) adItem).destroy();
        } else if (adItem instanceof NativeContentAd) {
            ((NativeContentAd) adItem).destroy();
        }
    }
}
