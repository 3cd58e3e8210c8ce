// Stand-in for Google Mobile Ads (pre-18 API, com.google.android.gms.ads.reward): the rewarded-video
// ad (one instance, from MobileAds.getRewardedVideoAdInstance). loadAd answers asynchronously on the
// main thread (an ad unit id containing "nofill" fails with ERROR_CODE_NO_FILL); show() plays no
// video, the ad is just spent.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context) {
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(final String adUnitId, AdRequest adRequest) {
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.contains("nofill")) {
                    if (listener != null) listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                    return;
                }
                loaded = true;
                if (listener != null) listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }

    public void destroy(Context context) {
        loaded = false;
        listener = null;
    }
}
