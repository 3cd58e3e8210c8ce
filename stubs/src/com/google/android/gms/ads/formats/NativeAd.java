// Stand-in for Google Mobile Ads (pre-18 API, com.google.android.gms.ads.formats): the base of the
// native ad formats. Its images are solid colours of a fixed size; clicks and impressions recorded
// by a NativeAdView go to the AdLoader's AdListener.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;

import com.google.android.gms.ads.AdListener;

public abstract class NativeAd {

    public static class Image {
        private final Uri uri;
        private final int color;
        private final int width;
        private final int height;

        Image(String key, int width, int height) {
            this.uri = Uri.parse("standin://" + key);
            this.color = 0xFF000000 | (key.hashCode() & 0x00FFFFFF);
            this.width = width;
            this.height = height;
        }

        public Drawable getDrawable() {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(color);
            drawable.setSize(width, height);
            return drawable;
        }

        public Uri getUri() {
            return uri;
        }

        public double getScale() {
            return 1.0;
        }
    }

    private final AdListener adListener;
    private boolean impressionRecorded;

    NativeAd(AdListener adListener) {
        this.adListener = adListener;
    }

    void recordImpression() {
        if (impressionRecorded) return;
        impressionRecorded = true;
        if (adListener != null) adListener.onAdImpression();
    }

    void recordClick() {
        if (adListener != null) {
            adListener.onAdClicked();
            adListener.onAdOpened();
            adListener.onAdLeftApplication();
        }
    }

    static String shortId(String adUnitId) {
        int cut = adUnitId.lastIndexOf('/');
        return adUnitId.substring(cut + 1);
    }
}
