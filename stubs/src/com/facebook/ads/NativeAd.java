// Stand-in for the Facebook Audience Network 4.x SDK (com.facebook.ads): a native ad. loadAd answers
// asynchronously on the main thread with plain content built from the placement id (title, body,
// call to action, solid-colour icon and cover image). A placement id containing "nofill" reports
// AdError.NO_FILL instead, so the fallback paths can run too.
package com.facebook.ads;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.EnumSet;
import java.util.List;

public class NativeAd implements Ad {

    public enum MediaCacheFlag {
        ICON, IMAGE
    }

    /**
     * An ad image. The stand-in's images are solid colours of a fixed size.
     */
    public static class Image {
        private final int width;
        private final int height;
        private final int color;

        public Image(String url, int width, int height) {
            this.width = width;
            this.height = height;
            this.color = 0xFF000000 | (url.hashCode() & 0x00FFFFFF);
        }

        GradientDrawable toDrawable() {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(color);
            drawable.setSize(width, height);
            return drawable;
        }
    }

    private final String placementId;
    private AdListener adListener;
    private boolean loaded;
    private boolean destroyed;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The mediaCacheFlags are ignored here. The SDK uses them to choose which media to pre-cache
     * before it reports the ad loaded.
     */
    public void loadAd(EnumSet<MediaCacheFlag> mediaCacheFlags) {
        destroyed = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) return;
                if (isNoFill(placementId)) {
                    if (adListener != null) adListener.onError(NativeAd.this, AdError.NO_FILL);
                    return;
                }
                loaded = true;
                if (adListener != null) adListener.onAdLoaded(NativeAd.this);
            }
        });
    }

    public String getAdTitle() {
        return loaded ? "Sponsored " + shortId(placementId) : null;
    }

    public String getAdBody() {
        return loaded ? "A plain stand-in ad for placement " + placementId + "." : null;
    }

    public String getAdCallToAction() {
        return loaded ? "Learn More" : null;
    }

    public Image getAdIcon() {
        return loaded ? new Image("icon://" + placementId, 128, 128) : null;
    }

    public Image getAdCoverImage() {
        return loaded ? new Image("cover://" + placementId, 1200, 628) : null;
    }

    /**
     * This stub sets a solid-colour drawable at once. The SDK downloads the image from its URL
     * first.
     */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        if (image == null || imageView == null) return;
        imageView.setImageDrawable(image.toDrawable());
    }

    /**
     * The body is empty in this stub, so no impression or click is recorded. The SDK registers
     * these views for impression logging and click handling.
     */
    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    static boolean isNoFill(String placementId) {
        return placementId == null || placementId.contains("nofill");
    }

    static String shortId(String placementId) {
        if (placementId == null) return "";
        int cut = Math.max(placementId.lastIndexOf('_'), placementId.lastIndexOf('/'));
        return placementId.substring(cut + 1);
    }
}
