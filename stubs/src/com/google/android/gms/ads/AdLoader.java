// Stand-in for Google Mobile Ads (pre-18 API, com.google.android.gms.ads): the native-ad loader.
// loadAd answers asynchronously on the main thread with plain content built from the ad unit id: an
// app-install ad or a content ad (when both are asked for, the unit id's hash picks one), or
// onAdFailedToLoad(ERROR_CODE_NO_FILL) for an ad unit id containing "nofill".
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

/**
 * Stands in for the native-ad loader; no ad is fetched over the network.
 */
public class AdLoader {

    private final String adUnitId;
    private final NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallAdLoadedListener;
    private final NativeContentAd.OnContentAdLoadedListener contentAdLoadedListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        adUnitId = builder.adUnitId;
        appInstallAdLoadedListener = builder.appInstallAdLoadedListener;
        contentAdLoadedListener = builder.contentAdLoadedListener;
        adListener = builder.adListener;
    }

    /**
     * The AdRequest is ignored in this stub. The SDK sends its settings with the request.
     */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (AdRequest.isNoFill(adUnitId)
                        || (appInstallAdLoadedListener == null && contentAdLoadedListener == null)) {
                    if (adListener != null) adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                    return;
                }
                // When both listeners are set, an odd hashCode of the unit id gives a content ad
                // and an even one gives an app-install ad. A given unit therefore always gets the
                // same format.
                boolean content = contentAdLoadedListener != null
                        && (appInstallAdLoadedListener == null || (adUnitId.hashCode() & 1) == 1);
                if (content) {
                    contentAdLoadedListener.onContentAdLoaded(new NativeContentAd(adUnitId));
                } else {
                    appInstallAdLoadedListener.onAppInstallAdLoaded(new NativeAppInstallAd(adUnitId));
                }
            }
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallAdLoadedListener;
        private NativeContentAd.OnContentAdLoadedListener contentAdLoadedListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            appInstallAdLoadedListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            contentAdLoadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
