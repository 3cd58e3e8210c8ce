// Stand-in for Google Mobile Ads (pre-18 API, com.google.android.gms.ads.formats): the root view of a
// native ad layout, holding its headline, body and call-to-action views. Here a plain FrameLayout;
// setNativeAd puts the ad's first image in its media view.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public class NativeAdView extends FrameLayout {

    private MediaView mediaView;
    private View headlineView;
    private View bodyView;
    private View callToActionView;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public void setNativeAd(NativeAd ad) {
        if (mediaView == null) return;
        List<NativeAd.Image> images = ad instanceof NativeAppInstallAd ? ((NativeAppInstallAd) ad).getImages()
                : ad instanceof NativeContentAd ? ((NativeContentAd) ad).getImages() : null;
        mediaView.showImage(images != null && !images.isEmpty() ? images.get(0).getDrawable() : null);
    }
}
