// Stand-in for Google Mobile Ads (pre-18 API, com.google.android.gms.ads.formats): the view that
// shows a native ad's main image or video. Here a plain FrameLayout; NativeAdView.setNativeAd puts
// the first image in it.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void showImage(Drawable drawable) {
        removeAllViews();
        if (drawable == null) return;
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageDrawable(drawable);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
