// Stand-in for Google Mobile Ads (pre-18 API, com.google.android.gms.ads.reward): the rewarded-video
// ad (one instance, from MobileAds.getRewardedVideoAdInstance). loadAd answers asynchronously on the
// main thread (an ad unit id containing "nofill" fails with ERROR_CODE_NO_FILL); show() plays no
// video, it reports opened, started, completed and the reward at once, and closed on the next
// main-thread turn.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context) {
        this.context = context;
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
        if (!loaded) return;
        // A rewarded video is shown once.
        loaded = false;
        final RewardedVideoAdListener current = listener;
        if (current == null) return;
        current.onRewardedVideoAdOpened();
        current.onRewardedVideoStarted();
        current.onRewardedVideoCompleted();
        current.onRewarded(new RewardItem() {
            @Override
            public String getType() {
                return "coins";
            }

            @Override
            public int getAmount() {
                return 1;
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                current.onRewardedVideoAdClosed();
            }
        });
    }

    public void destroy(Context context) {
        loaded = false;
        listener = null;
    }
}
