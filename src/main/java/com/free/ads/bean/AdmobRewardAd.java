/*
 * Wraps an AdMob rewarded-video ad. setAdItem attaches the listener and must be called before
 * loadAd, which sends the placement id along with the request. Load results and clicks (leaving
 * the app counts as one) are reported through AdObject, and closing the video marks the ad shown.
 */
package com.free.ads.bean;

import com.blankj.utilcode.util.Utils;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.orhanobut.logger.Logger;

/**
 * An AdMob rewarded-video ad.
 */
public class AdmobRewardAd extends AdObject {

    private RewardedVideoAd adItem;

    /**
     * The listener is attached here, so it is in place whoever starts the load.
     */
    public void setAdItem(RewardedVideoAd rewardedVideoAd) {
        this.adItem = rewardedVideoAd;
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                onLoaded();
            }

            // Opened, started and completed need no handling here, because showAd already reports
            // the showing.
            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
                onBaseAdOnRewardVideoClosed();
            }

            // The reward is only logged; this class grants nothing.
            @Override
            public void onRewarded(RewardItem rewardItem) {
                Logger.d("rewarded " + rewardItem.getAmount() + " " + rewardItem.getType());
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                onClicked();
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                onLoadFailed("Admob error code " + errorCode);
            }

            @Override
            public void onRewardedVideoCompleted() {
            }
        });
    }

    @Override
    public void loadAd() {
        onLoadStarted();
        adItem.loadAd(getAdPlacementId(), adMobRequest());
    }

    @Override
    public void showAd() {
        // onFullScreenShown marks the ad spent and drops it from the cache as soon as show
        // returns, before the video has closed.
        if (adItem != null && adItem.isLoaded()) {
            adItem.show();
            onFullScreenShown();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // super.destroy clears the loaded flag first. The SDK object is released with the
        // application context, and this step is skipped if setAdItem was never called.
        if (adItem != null) {
            adItem.destroy(Utils.getApp());
        }
    }
}
