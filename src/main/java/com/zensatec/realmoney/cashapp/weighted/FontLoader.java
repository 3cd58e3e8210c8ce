/*
 * Loads the bold typeface from the app's assets, creating a new Typeface on every call.
 */
package com.zensatec.realmoney.cashapp.weighted;

import android.graphics.Typeface;

import com.blankj.utilcode.util.Utils;

public class FontLoader {
    public static Typeface loadBoldFont() {
        return Typeface.createFromAsset(Utils.getApp().getAssets(), "fonts/Tungsten-Bold.otf");
    }
}
