// Stand-in for Google Mobile Ads (pre-18 API, com.google.android.gms.ads.formats): the root view of a
// native ad layout. Here a plain FrameLayout that keeps the registered asset views; setNativeAd
// records the impression and reports clicks on the asset views to the ad's AdListener.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public class NativeAdView extends FrameLayout {

    private MediaView mediaView;
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setNativeAd(NativeAd ad) {
        this.nativeAd = ad;
        if (ad == null) return;
        if (mediaView != null) {
            List<NativeAd.Image> images = ad instanceof NativeAppInstallAd ? ((NativeAppInstallAd) ad).getImages()
                    : ad instanceof NativeContentAd ? ((NativeContentAd) ad).getImages() : null;
            mediaView.showImage(images != null && !images.isEmpty() ? images.get(0).getDrawable() : null);
        }
        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nativeAd != null) nativeAd.recordClick();
            }
        };
        for (View assetView : assetViews()) {
            if (assetView != null) assetView.setOnClickListener(clickListener);
        }
        ad.recordImpression();
    }

    /**
     * The views a subclass registered for the ad's assets.
     */
    View[] assetViews() {
        return new View[]{mediaView};
    }
}
