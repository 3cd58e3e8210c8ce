/*
 * Builds the views for a Facebook native ad in two shapes, full screen and big, and binds the ad
 * to them. Both methods clear the container, inflate a layout into a fresh FrameLayout and color
 * the title and body by theme. They fill text, icon, media view and the AdChoices badge from the
 * NativeAd, then register the clickable views with the SDK. Adding the inflated tree to the
 * container is the last step in each try block, so an exception is printed and leaves the
 * container empty rather than partly filled.
 */
package com.free.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.Utils;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.free.ads.AdManager;
import com.free.ads.R;
import com.free.ads.listener.AdClickListener2;
import com.free.ads.bean.FbNativeAd;
import com.free.ads.config.AdPlaceBean;

import java.util.ArrayList;

/**
 * @desc facebook native ad 相关view RenderUtil
 */
public class FbNativeViews {

    /**
     * 渲染全屏内容
     */
    public static void renderFullScreen(FbNativeAd ad, int theme, ViewGroup adContainer, AdClickListener2 listener) {
        // Used for full-screen placements; the listener is handed only to the skip-button binding.
        try {
            // 清空parentView
            adContainer.removeAllViews();

            NativeAd nativeAd = ad.getAdItem();
            // Inflate layout
            FrameLayout fl = new FrameLayout(Utils.getApp());
            // With a non-null root, inflate attaches the layout to fl and returns fl, so adView is
            // the FrameLayout wrapping the layout and the lookups below search inside it.
            View adView = LayoutInflater.from(Utils.getApp())
                    .inflate(R.layout.ad_fb_native_full_layout, fl);
            LinearLayout choicesContainer = adView.findViewById(R.id.ad_native_choice_container);
            MediaView mediaView = adView.findViewById(R.id.ad_native_media_view);
            ImageView iconView = adView.findViewById(R.id.ad_native_icon);
            TextView tvTitle = adView.findViewById(R.id.ad_native_title);
            TextView tvBody = adView.findViewById(R.id.ad_native_body);
            // Theme 0 selects the light title and subtitle colors; every other value selects the
            // dark ones.
            if (theme == 0) {
                tvTitle.setTextColor(Utils.getApp().getResources().getColor(R.color.ad_color_title));
                tvBody.setTextColor(Utils.getApp().getResources().getColor(R.color.ad_color_subtitle));
            } else {
                tvTitle.setTextColor(Utils.getApp().getResources().getColor(R.color.ad_dark_color_title));
                tvBody.setTextColor(Utils.getApp().getResources().getColor(R.color.ad_dark_color_subtitle));
            }
            TextView adCallToAction = adView.findViewById(R.id.ad_native_call_to_action);
            RelativeLayout adNativeLayout = adView.findViewById(R.id.ad_native_layout);
            //移除广告
            AdManager.getInstance().removeCachedAd(ad);

            //绑定关闭按钮
            AdPlaceBean adPlaceBean = AdManager.getInstance().getAdPlace(ad.getAdPlaceId());
            // Only ads of style 1 get a skip button, bound with the ad place settings and the
            // caller's listener; other styles get no close control from this method.
            if (ad.getAdStyle() == 1) {
                NativeAdViews.bindSkipButton(adPlaceBean, adView, listener);
            }

            // The inner try covers the SDK calls; if any of them throws, adView is never added and
            // the container stays cleared.
            try {
                tvTitle.setText(nativeAd.getAdTitle());
                tvBody.setText(nativeAd.getAdBody());
                // Download and display the ad icon.
                NativeAd.Image adIcon = nativeAd.getAdIcon();
                if (adIcon != null && iconView != null) {
                    NativeAd.downloadAndDisplayImage(adIcon, iconView);
                }
                // 渲染封面图
                if(mediaView!=null) mediaView.setNativeAd(nativeAd);
                // Set the Text.
                adCallToAction.setText(nativeAd.getAdCallToAction());
                // Add adChoices icon and link to Facebook
                choicesContainer.setVisibility(View.VISIBLE);
                // The choices container is made visible first, then the badge built from the app
                // context is added to it.
                AdChoicesView adChoicesView = new AdChoicesView(Utils.getApp(), nativeAd, true);
                choicesContainer.addView(adChoicesView);
                // Register the clickable views.
                ArrayList<View> clickableViews = new ArrayList<>();
                clickableViews.add(tvTitle);
                clickableViews.add(tvBody);
                clickableViews.add(iconView);
                clickableViews.add(adCallToAction);
                // Clicks are taken only on title, body, icon and call to action, and the view
                // registered with the SDK is adNativeLayout inside the inflated tree; the media
                // view is not in the list.
                nativeAd.registerViewForInteraction(adNativeLayout, clickableViews);
                adContainer.addView(adView);

            }catch (Exception e){
                e.printStackTrace();
            }

        }catch (Exception e){
            e.printStackTrace();
        }



    }

    /**
     * Renders the big shape with a close button wired straight to the listener. Unlike the
     * full-screen form, the media view is filled only when a cover image exists, and it is
     * clickable.
     */
    public static void renderBig(FbNativeAd ad, int theme, ViewGroup adContainer, AdClickListener2 listener) {
        try {
            // 清空parentView
            adContainer.removeAllViews();

            NativeAd nativeAd = ad.getAdItem();
            // Inflate layout
            FrameLayout fl = new FrameLayout(Utils.getApp());
            View adView = LayoutInflater.from(Utils.getApp())
                    .inflate(R.layout.ad_fb_native_big_layout, fl);
            MediaView mediaView = adView.findViewById(R.id.ad_native_media_view);
            ImageView iconView = adView.findViewById(R.id.ad_native_icon);
            LinearLayout choicesContainer = adView.findViewById(R.id.ad_native_choice_container);
            TextView tvTitle = adView.findViewById(R.id.ad_native_title);
            TextView tvBody = adView.findViewById(R.id.ad_native_body);
            if (theme == 0) {
                tvTitle.setTextColor(Utils.getApp().getResources().getColor(R.color.ad_color_title));
                tvBody.setTextColor(Utils.getApp().getResources().getColor(R.color.ad_color_subtitle));
            } else {
                tvTitle.setTextColor(Utils.getApp().getResources().getColor(R.color.ad_dark_color_title));
                tvBody.setTextColor(Utils.getApp().getResources().getColor(R.color.ad_dark_color_subtitle));
            }
            TextView adCallToAction = adView.findViewById(R.id.ad_native_call_to_action);
            ImageView adClose = adView.findViewById(R.id.ad_native_close);
            // A null listener leaves the close button with no click action.
            adClose.setOnClickListener(listener);
            // 渲染封面图
            if (nativeAd.getAdCoverImage() != null)  mediaView.setNativeAd(nativeAd);
            // 渲染icon
            if (nativeAd.getAdIcon() != null && iconView != null) NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), iconView);
            // 渲染indicator
            AdChoicesView adChoicesView = new AdChoicesView(Utils.getApp(), nativeAd, true);
            choicesContainer.addView(adChoicesView);

            //动态设置关闭按钮背景颜色
            AdPlaceBean adPlaceBean = AdManager.getInstance().getAdPlace(ad.getAdPlaceId());
            // Without an ad place the close button keeps its XML size and background. With one,
            // the size in dp becomes pixels, e.g. 20 dp at density 3 gives a 60 px square.
            if (adPlaceBean != null) {
                // The background must be a GradientDrawable and the color string must be accepted
                // by Color.parseColor; otherwise the exception reaches the outer catch and the ad
                // is not added.
                int closeSize = ConvertUtils.dp2px(adPlaceBean.getShowCloseSize());
                ((GradientDrawable)adClose.getBackground()).setColor(Color.parseColor(adPlaceBean.getBackGroundColor()));
                RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(closeSize, closeSize);
                closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                // ALIGN_PARENT_END exists only from API 17, so older devices rely on
                // ALIGN_PARENT_RIGHT alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    closeParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                }
                closeParams.setMargins(0, 0, 0, ConvertUtils.dp2px(2));
                adClose.setLayoutParams(closeParams);
            }

            // Set the Text.
            tvTitle.setText(nativeAd.getAdTitle());
            tvBody.setText(nativeAd.getAdBody());
            adCallToAction.setText(nativeAd.getAdCallToAction());
            // Register the clickable views.
            ArrayList<View> clickableViews = new ArrayList<>();
            clickableViews.add(mediaView);
            clickableViews.add(iconView);
            clickableViews.add(tvTitle);
            clickableViews.add(tvBody);
            clickableViews.add(adCallToAction);
            // Here the whole container is registered for interaction, not the inflated layout.
            nativeAd.registerViewForInteraction(adContainer, clickableViews);
            adContainer.addView(adView);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
