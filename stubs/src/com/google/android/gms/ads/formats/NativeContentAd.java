// Stand-in for Google Mobile Ads (pre-18 API, com.google.android.gms.ads.formats): a content native
// ad whose headline, body, call to action, advertiser, logo and image are built from the ad unit id.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

import java.util.Collections;
import java.util.List;

public class NativeContentAd extends NativeAd {

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }

    private final String adUnitId;
    private final VideoController videoController = new VideoController();

    public NativeContentAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public CharSequence getHeadline() {
        return "Sample story " + shortId(adUnitId);
    }

    public CharSequence getBody() {
        return "A plain stand-in content ad for unit " + adUnitId + ".";
    }

    public CharSequence getCallToAction() {
        return "Open";
    }

    public CharSequence getAdvertiser() {
        return "Stand-in Advertiser";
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
