// Stand-in for Google Mobile Ads (pre-18 API, com.google.android.gms.ads.formats): the base of the
// native ad formats. Its images are solid colours of a fixed size.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public abstract class NativeAd {

    public static class Image {
        private final int color;
        private final int width;
        private final int height;

        Image(String key, int width, int height) {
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
    }

    static String shortId(String adUnitId) {
        int cut = adUnitId.lastIndexOf('/');
        return adUnitId.substring(cut + 1);
    }
}
