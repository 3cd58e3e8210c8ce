/*
 * Routes a native ad to the inflater that matches its network and placement. Every overload ends
 * in the four-argument render. That method first calls removeCachedAd on the ad, then clears the
 * container and makes it visible, then branches on the ad's class. Admob advanced ads are matched
 * by placement id first and then by screen and size. Facebook native ads are matched by screen and
 * size only.
 */
package com.free.ads.nativead;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.free.ads.AdManager;
import com.free.ads.listener.AdClickListener2;
import com.free.ads.bean.AdObject;
import com.free.ads.bean.AdmobAdvanceAd;
import com.free.ads.bean.FbNativeAd;

/**
 * native广告渲染类
 */

public class AdRenderer {

    /**
     * 渲染广告
     */
    public static void render(AdObject ad, ViewGroup parentView) {
        // Passes a null listener and, through the listener overload, the theme held by AdManager.
        render(ad, parentView, null);
    }

    /**
     * 渲染广告（白天黑夜design）
     */
    public static void render(AdObject ad, ViewGroup parentView, int theme) {
        // An explicit theme with no click listener, so the full-screen layouts receive null.
        render(ad, parentView, theme, null);
    }

    /**
     * 渲染广告（白天黑夜design）
     */
    public static void render(AdObject ad, ViewGroup parentView, int theme, AdClickListener2 onClickListener) {
        // 移除广告
        AdManager.getInstance().removeCachedAd(ad);
        // 清空parent
        parentView.removeAllViews();
        parentView.setVisibility(View.VISIBLE);
        // Placement ids are checked before screen and size, so vpn_shouye2, voip_close and
        // vpn_change get their own layouts even if they are marked full or big. When no branch
        // matches, the container stays empty but visible.
        if (ad instanceof AdmobAdvanceAd) {//admob
            // 按广告位选择布局
            if (TextUtils.equals(ad.getAdPlaceId(), "vpn_shouye2") ||
                    TextUtils.equals(ad.getAdPlaceId(), "voip_close")) {// 小广告
                NativeAdInflater.populateSmallAd((AdmobAdvanceAd) ad, theme, parentView);
            } else if (TextUtils.equals(ad.getAdPlaceId(), "vpn_change")) {
                NativeAdInflater.populateChangeAd((AdmobAdvanceAd) ad, theme, parentView);
            } else if (TextUtils.equals(ad.getAdScreen(), "full")) {// 全屏广告
                 NativeAdInflater.populateFullAd((AdmobAdvanceAd) ad, theme, parentView, onClickListener);
            } else if (TextUtils.equals(ad.getAdSize(), "big")) { // 大广告
                NativeAdInflater.populateBigAd((AdmobAdvanceAd) ad, theme, parentView);
            }
        } else if (ad instanceof FbNativeAd) {// FB
            if (TextUtils.equals(ad.getAdScreen(), "full")) {//全屏
                FbNativeViews.renderFullScreen((FbNativeAd) ad, theme, parentView, onClickListener);
            } else if ("big".equals(ad.getAdSize())) {//大广告
                FbNativeViews.renderBig((FbNativeAd) ad, theme, parentView, onClickListener);
            }
        }

    }

    /**
     * 渲染广告
     */
    public static void render(AdObject ad, ViewGroup parentView, AdClickListener2 onClickListener) {
        // The theme passed on is the one the ads library was set up with: 0 gives light colors,
        // any other value dark.
        render(ad, parentView, AdManager.getInstance().getAdTheme(), onClickListener);
    }
}
