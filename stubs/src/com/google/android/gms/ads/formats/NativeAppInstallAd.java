// Stand-in for Google Mobile Ads (pre-18 API, com.google.android.gms.ads.formats): an app-install
// native ad whose headline, body, call to action, icon and image are built from the ad unit id.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

import java.util.Collections;
import java.util.List;

public class NativeAppInstallAd extends NativeAd {

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }

    private final String adUnitId;
    private final VideoController videoController = new VideoController();

    public NativeAppInstallAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public CharSequence getHeadline() {
        return "Sample app " + shortId(adUnitId);
    }

    public CharSequence getBody() {
        return "A plain stand-in app-install ad for unit " + adUnitId + ".";
    }

    public CharSequence getCallToAction() {
        return "Install";
    }

    public NativeAd.Image getIcon() {
        return new NativeAd.Image("icon:" + adUnitId, 128, 128);
    }

    public List<NativeAd.Image> getImages() {
        return Collections.singletonList(new NativeAd.Image("image:" + adUnitId, 1200, 628));
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public void destroy() {
    }
}
