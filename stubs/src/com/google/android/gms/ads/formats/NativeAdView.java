// Stand-in for Google Mobile Ads (pre-18 API, com.google.android.gms.ads.formats): the root view of a
// native ad layout. Here a plain FrameLayout; setNativeAd puts the ad's first image in its media
// view.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.List;

public class NativeAdView extends FrameLayout {

    private MediaView mediaView;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
