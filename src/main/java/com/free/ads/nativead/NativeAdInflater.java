/*
 * Inflates a native ad layout for one of five placements (small, big, change, exit dialog, full
 * screen), fills it from the ad's assets and puts it into a caller's container. Each populate
 * method empties the container, picks an app-install or content layout by the ad's runtime type,
 * and hands it to bindAppInstallAd or bindContentAd for assets and text colours. It then calls
 * NativeAdViews to size the media view and, for full screen only, to wire close, skip or timer
 * controls. The view is added only after every step succeeds; any exception is printed and leaves
 * the container empty.
 */
package com.free.ads.nativead;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.free.ads.AdManager;
import com.free.ads.R;
import com.free.ads.bean.AdmobAdvanceAd;
import com.free.ads.config.AdPlaceBean;
import com.free.ads.listener.AdClickListener2;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

/**
 * 谷歌原生广告
 */
public class NativeAdInflater {

    /**
     * 填充小原生广告(AdmobAdvanceAd)
     *
     * @param admobAdvanceAd
     * @param theme          themeMode 0 : 白色主题   1: 暗黑主题
     * @param containerView
     */
    public static void populateSmallAd(AdmobAdvanceAd admobAdvanceAd, int theme, ViewGroup containerView) {
        // The container is cleared before the null checks, so a missing ad or ad item still leaves
        // it empty rather than showing an earlier ad.
        containerView.removeAllViews();
        if (null == admobAdvanceAd || null == admobAdvanceAd.getAdItem()) {
            return;
        }
        // Everything that can throw, including the casts of the inflated roots and the asset
        // binding, runs before addView, so a failure here leaves the container empty instead of
        // holding a half-bound view.
        try {
            NativeAdView nativeAdView;
            NativeAd nativeAdItem = admobAdvanceAd.getAdItem();
            // Only these two ad types are handled; any other NativeAd subtype reaches the bare
            // return below and nothing is shown.
            if (nativeAdItem instanceof NativeAppInstallAd) {
                NativeAppInstallAd appInstallAd = (NativeAppInstallAd) nativeAdItem;
                // The layout's root must be a NativeAppInstallAdView or this cast throws.
                // Inflating with no parent means the root's own layout_ attributes are not
                // applied, and addView later gives it the container's default params.
                NativeAppInstallAdView appInstallAdView = (NativeAppInstallAdView) LayoutInflater.from(Utils.getApp())
                        .inflate(R.layout.ad_admob_adv_app_small_layout, null);
                // Binding registers the asset views and attaches the ad before sizing reads the
                // media view from the same inflated tree; both look up ad_native_media_view, so
                // the layout must contain a MediaView with that id.
                bindAppInstallAd(appInstallAd, appInstallAdView, theme);

                //控制媒体文件 media 显示在布局中的大小
                NativeAdViews.sizeAppInstallMedia(appInstallAdView, appInstallAd);
                nativeAdView = appInstallAdView;
            } else if (nativeAdItem instanceof NativeContentAd) {
                NativeContentAd contentAd = (NativeContentAd) nativeAdItem;
                // Same pattern with the content layout, whose root must be a NativeContentAdView.
                NativeContentAdView contentAdView = (NativeContentAdView) LayoutInflater.from(Utils.getApp())
                        .inflate(R.layout.ad_admob_adv_content_small_layout, null);
                bindContentAd(contentAd, contentAdView, theme);
                //控制媒体文件 media 显示在布局中的大小
                NativeAdViews.sizeContentMedia(contentAdView, contentAd);
                nativeAdView = contentAdView;
            } else {
                // Unknown ad type: return with the container already emptied.
                return;
            }
            // Added last, after binding and sizing, so the container only receives a fully
            // prepared view.
            containerView.addView(nativeAdView);
        } catch (Exception e) {
            // Exceptions are only printed; the caller gets no signal and can tell a failure only
            // by the container having no child.
            e.printStackTrace();
        }

    }

    /**
     * 填充大原生广告(AdmobAdvanceAd)
     *
     * @param admobAdvanceAd
     * @param theme          themeMode 0 : 白色主题   1: 暗黑主题
     * @param containerView
     */
    public static void populateBigAd(AdmobAdvanceAd admobAdvanceAd, int theme, ViewGroup containerView) {
        // Same flow as populateSmallAd, differing only in the two big layouts it inflates.
        containerView.removeAllViews();
        if (null == admobAdvanceAd || null == admobAdvanceAd.getAdItem()) {
            return;
        }
        try {
            NativeAdView nativeAdView;
            NativeAd nativeAdItem = admobAdvanceAd.getAdItem();
            if (nativeAdItem instanceof NativeAppInstallAd) {
                NativeAppInstallAd appInstallAd = (NativeAppInstallAd) nativeAdItem;
                NativeAppInstallAdView appInstallAdView = (NativeAppInstallAdView) LayoutInflater.from(Utils.getApp())
                        .inflate(R.layout.ad_admob_adv_app_big_layout, null);
                // Same binding and sizing order as the small layouts, so the big layouts must
                // carry the same asset view ids.
                bindAppInstallAd(appInstallAd, appInstallAdView, theme);
                //控制媒体文件 media 显示在布局中的大小
                NativeAdViews.sizeAppInstallMedia(appInstallAdView, appInstallAd);
                nativeAdView = appInstallAdView;
            } else if (nativeAdItem instanceof NativeContentAd) {
                NativeContentAd contentAd = (NativeContentAd) nativeAdItem;
                NativeContentAdView contentAdView = (NativeContentAdView) LayoutInflater.from(Utils.getApp())
                        .inflate(R.layout.ad_admob_adv_content_big_layout, null);
                bindContentAd(contentAd, contentAdView, theme);
                //控制媒体文件 media 显示在布局中的大小
                NativeAdViews.sizeContentMedia(contentAdView, contentAd);
                nativeAdView = contentAdView;
            } else {
                return;
            }
            containerView.addView(nativeAdView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 填充change布局广告(AdmobAdvanceAd)
     *
     * @param admobAdvanceAd
     * @param theme          themeMode 0 : 白色主题   1: 暗黑主题
     * @param containerView
     */
    public static void populateChangeAd(AdmobAdvanceAd admobAdvanceAd, int theme, ViewGroup containerView) {
        // Same flow again with the change layouts; no margin is passed, so the media view is sized
        // to the full screen width.
        containerView.removeAllViews();
        if (null == admobAdvanceAd || null == admobAdvanceAd.getAdItem()) {
            return;
        }
        try {
            NativeAdView nativeAdView;
            NativeAd nativeAdItem = admobAdvanceAd.getAdItem();
            if (nativeAdItem instanceof NativeAppInstallAd) {
                NativeAppInstallAd appInstallAd = (NativeAppInstallAd) nativeAdItem;
                NativeAppInstallAdView appInstallAdView = (NativeAppInstallAdView) LayoutInflater.from(Utils.getApp())
                        .inflate(R.layout.ad_admob_adv_app_change_layout, null);
                bindAppInstallAd(appInstallAd, appInstallAdView, theme);
                //控制媒体文件 media 显示在布局中的大小
                NativeAdViews.sizeAppInstallMedia(appInstallAdView, appInstallAd);
                nativeAdView = appInstallAdView;
            } else if (nativeAdItem instanceof NativeContentAd) {
                NativeContentAd contentAd = (NativeContentAd) nativeAdItem;
                NativeContentAdView contentAdView = (NativeContentAdView) LayoutInflater.from(Utils.getApp())
                        .inflate(R.layout.ad_admob_adv_content_change_layout, null);
                bindContentAd(contentAd, contentAdView, theme);
                //控制媒体文件 media 显示在布局中的大小
                NativeAdViews.sizeContentMedia(contentAdView, contentAd);
                nativeAdView = contentAdView;
            } else {
                return;
            }
            containerView.addView(nativeAdView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 填充退出提示窗广告(AdmobAdvanceAd)
     *
     * @param admobAdvanceAd
     * @param theme          themeMode 0 : 白色主题   1: 暗黑主题
     * @param containerView
     */
    public static void populateExitDialogAd(AdmobAdvanceAd admobAdvanceAd, int theme, ViewGroup containerView) {
        // Same flow as the other populate methods, except that media sizing subtracts a 24 dp
        // horizontal margin.
        containerView.removeAllViews();
        if (null == admobAdvanceAd || null == admobAdvanceAd.getAdItem()) {
            return;
        }
        try {
            NativeAdView nativeAdView;
            NativeAd nativeAdItem = admobAdvanceAd.getAdItem();
            if (nativeAdItem instanceof NativeAppInstallAd) {
                NativeAppInstallAd appInstallAd = (NativeAppInstallAd) nativeAdItem;
                NativeAppInstallAdView appInstallAdView = (NativeAppInstallAdView) LayoutInflater.from(Utils.getApp())
                        .inflate(R.layout.ad_admob_adv_app_exit_dialog_layout, null);
                // Binding comes before sizing. The 24 passed to sizing below makes the media width
                // the screen width minus 24 dp: on a 1080 px screen at density 3 that is 1080 - 72
                // = 1008 px, with the height then derived from the ad's aspect ratio.
                bindAppInstallAd(appInstallAd, appInstallAdView, theme);
                //控制媒体文件 media 显示在布局中的大小
                NativeAdViews.sizeAppInstallMedia(appInstallAdView, appInstallAd, 24);
                nativeAdView = appInstallAdView;
            } else if (nativeAdItem instanceof NativeContentAd) {
                NativeContentAd contentAd = (NativeContentAd) nativeAdItem;
                NativeContentAdView contentAdView = (NativeContentAdView) LayoutInflater.from(Utils.getApp())
                        .inflate(R.layout.ad_admob_adv_content_exit_dialog_layout, null);
                bindContentAd(contentAd, contentAdView, theme);
                //控制媒体文件 media 显示在布局中的大小
                NativeAdViews.sizeContentMedia(contentAdView, contentAd, 24);
                nativeAdView = contentAdView;
            } else {
                return;
            }
            containerView.addView(nativeAdView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 填充全屏原生广告(AdmobAdvanceAd)
     *
     * @param admobAdvanceAd
     * @param theme          themeMode 0 : 白色主题   1: 暗黑主题
     * @param containerView
     */
    public static void populateFullAd(AdmobAdvanceAd admobAdvanceAd, int theme, ViewGroup containerView, AdClickListener2 listener) {
        // Besides choosing a layout by ad type, this also chooses one of four layouts and a
        // matching control binding from getAdStyle(), and passes listener on to whichever control
        // is bound.
        containerView.removeAllViews();
        if (null == admobAdvanceAd || null == admobAdvanceAd.getAdItem()) {
            return;
        }
        try {
            NativeAdView nativeAdView;
            NativeAd nativeAdItem = admobAdvanceAd.getAdItem();
            // Looked up once for both branches; only styles 1 and 3 read it (show time, skip size
            // and colour), so if it comes back null those styles throw and the catch leaves the
            // container empty.
            AdPlaceBean adPlaceBean = AdManager.getInstance().getAdPlace(admobAdvanceAd.getAdPlaceId());
            if (nativeAdItem instanceof NativeAppInstallAd) {
                NativeAppInstallAd appInstallAd = (NativeAppInstallAd) nativeAdItem;

                // Style 1 picks the skip layout, 2 the lucky layout, 3 the hi layout, and any
                // other value, including 0 or negatives, the normal layout. The binding chosen
                // below must agree with this layout, since each binder looks up its own ids
                // (ad_native_skip and ad_native_media_view_layout for 1,
                // ad_native_circle_progress_view for 3, ad_native_close otherwise) and throws if
                // they are absent.
                int layout = admobAdvanceAd.getAdStyle() == 1 ?
                        R.layout.ad_admob_adv_app_full_layout_skip
                        : admobAdvanceAd.getAdStyle() == 2 ?
                        R.layout.ad_admob_adv_app_full_layout_lucky
                        : admobAdvanceAd.getAdStyle() == 3 ?
                        R.layout.ad_admob_adv_app_full_layout_hi
                        : R.layout.ad_admob_adv_app_full_layout_normal;
                NativeAppInstallAdView appInstallAdView = (NativeAppInstallAdView) LayoutInflater.from(Utils.getApp())
                        .inflate(layout, null);
                bindAppInstallAd(appInstallAd, appInstallAdView, theme);
                // The control binding is keyed on the same style values as the layout above; for
                // example, style 3 inflates the hi layout and starts the circular timer, which
                // hands the click listener over only when its countdown ends.
                if (admobAdvanceAd.getAdStyle() == 1) {
                    //有跳过按钮
                    NativeAdViews.bindSkipButton(adPlaceBean, appInstallAdView, listener);
                } else if (admobAdvanceAd.getAdStyle() == 2) {
                    //关闭按钮独自显示
                    NativeAdViews.bindCloseButtonOnly(appInstallAdView, listener);
                } else if (admobAdvanceAd.getAdStyle() == 3) {
                    //有计时器跳过
                    NativeAdViews.bindSkipTimer(adPlaceBean, appInstallAdView, listener);
                } else {
                    //普通样式
                    NativeAdViews.bindCloseButton(appInstallAdView, listener);
                }
                //控制媒体文件 media 显示在布局中的大小
                NativeAdViews.sizeAppInstallMedia(appInstallAdView, appInstallAd);
                nativeAdView = appInstallAdView;
            } else if (nativeAdItem instanceof NativeContentAd) {
                NativeContentAd contentAd = (NativeContentAd) nativeAdItem;
                // Same style-to-layout mapping as the app-install branch, using content layouts.
                int layout = admobAdvanceAd.getAdStyle() == 1 ?
                        R.layout.ad_admob_adv_content_full_layout_skip
                        : admobAdvanceAd.getAdStyle() == 2 ?
                        R.layout.ad_admob_adv_content_full_layout_lucky
                        : admobAdvanceAd.getAdStyle() == 3 ?
                        R.layout.ad_admob_adv_content_full_layout_hi
                        : R.layout.ad_admob_adv_content_full_layout_normal;
                NativeContentAdView contentAdView = (NativeContentAdView) LayoutInflater.from(Utils.getApp())
                        .inflate(layout, null);
                bindContentAd(contentAd, contentAdView, theme);
                // The checks run in a different order than in the app-install branch, but each
                // style value still reaches the same binder.
                if (admobAdvanceAd.getAdStyle() == 1) {
                    //有跳过按钮倒计数，可关闭，
                    NativeAdViews.bindSkipButton(adPlaceBean, contentAdView, listener);
                } else if (admobAdvanceAd.getAdStyle() == 3) {
                    //有计时器跳过
                    NativeAdViews.bindSkipTimer(adPlaceBean, contentAdView, listener);
                } else if (admobAdvanceAd.getAdStyle() == 2) {
                    //关闭按钮独自显示
                    NativeAdViews.bindCloseButtonOnly(contentAdView, listener);
                } else {
                    //普通样式
                    NativeAdViews.bindCloseButton(contentAdView, listener);
                }

                //控制媒体文件 media 显示在布局中的大小
                NativeAdViews.sizeContentMedia(contentAdView, contentAd);
                nativeAdView = contentAdView;
            } else {
                return;
            }

            containerView.addView(nativeAdView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 绑定Admob Native Advertising AppInstall
     *
     * @param nativeAppInstallAd
     * @param nativeAppInstallAdView
     * @param theme                  0 or 1
     */
    public static void bindAppInstallAd(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView nativeAppInstallAdView, int theme) {
        // Asset views are registered first, then styled by theme (0 uses light-theme colors, any
        // other value dark), then filled. setNativeAd comes last so the ad is attached with every
        // asset view registered. Headline, body and call-to-action ids must be TextViews, and
        // ad_native_icon an ImageView. The ad must supply an icon, since its drawable is read
        // without a check.
        MediaView mediaView = nativeAppInstallAdView.findViewById(R.id.ad_native_media_view);
        mediaView.setVisibility(View.VISIBLE);
        // Registering the MediaView lets the ad render its image or video into it; NativeAdViews
        // later resizes this same view.
        nativeAppInstallAdView.setMediaView(mediaView);
        //设置标题 body内容 按钮
        nativeAppInstallAdView.setHeadlineView(nativeAppInstallAdView.findViewById(R.id.ad_native_title));
        nativeAppInstallAdView.setBodyView(nativeAppInstallAdView.findViewById(R.id.ad_native_body));
        nativeAppInstallAdView.setCallToActionView(nativeAppInstallAdView.findViewById(R.id.ad_native_call_to_action));
        //设置图标
        nativeAppInstallAdView.setIconView(nativeAppInstallAdView.findViewById(R.id.ad_native_icon));
        //显示文本为黑色还是白色
        if (theme == 0) {
            ((TextView) nativeAppInstallAdView.getHeadlineView()).setTextColor(ContextCompat.getColor(Utils.getApp(), R.color.ad_color_title));

            ((TextView) nativeAppInstallAdView.getBodyView()).setTextColor(ContextCompat.getColor(Utils.getApp(), R.color.ad_color_subtitle));
        } else {
            ((TextView) nativeAppInstallAdView.getHeadlineView()).setTextColor(ContextCompat.getColor(Utils.getApp(), R.color.ad_dark_color_title));

            ((TextView) nativeAppInstallAdView.getBodyView()).setTextColor(ContextCompat.getColor(Utils.getApp(), R.color.ad_dark_color_subtitle));
        }

        // 设置文字
        ((TextView) nativeAppInstallAdView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) nativeAppInstallAdView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((TextView) nativeAppInstallAdView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        //设置图标 Icon
        ((ImageView) nativeAppInstallAdView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
        // 注册广告对象
        nativeAppInstallAdView.setNativeAd(nativeAppInstallAd);
    }

    /**
     * 绑定Admob Native Advertising Content
     *
     * @param nativeContentAd
     * @param nativeContentAdView
     * @param theme               0 or 1
     */
    public static void bindContentAd(NativeContentAd nativeContentAd, NativeContentAdView nativeContentAdView, int theme) {
        // Same order as bindAppInstallAd: register asset views, colour headline and body by theme
        // (0 light, anything else dark), fill the text, then attach the ad last with setNativeAd.
        // No icon is set for content ads; the ad_native_icon id is registered as the advertiser
        // view and filled with the advertiser text, so in content layouts it must be a TextView or
        // the cast below throws.
        MediaView mediaView = nativeContentAdView.findViewById(R.id.ad_native_media_view);
        mediaView.setVisibility(View.VISIBLE);
        nativeContentAdView.setMediaView(mediaView);
        //设置标题 body内容 按钮
        nativeContentAdView.setHeadlineView(nativeContentAdView.findViewById(R.id.ad_native_title));
        nativeContentAdView.setBodyView(nativeContentAdView.findViewById(R.id.ad_native_body));
        nativeContentAdView.setCallToActionView(nativeContentAdView.findViewById(R.id.ad_native_call_to_action));
        //设置广告主视图
        nativeContentAdView.setAdvertiserView(nativeContentAdView.findViewById(R.id.ad_native_icon));

        //显示文本为黑色还是白色
        if (theme == 0) {
            ((TextView) nativeContentAdView.getHeadlineView()).setTextColor(ContextCompat.getColor(Utils.getApp(), R.color.ad_color_title));

            ((TextView) nativeContentAdView.getBodyView()).setTextColor(ContextCompat.getColor(Utils.getApp(), R.color.ad_color_subtitle));
        } else {
            ((TextView) nativeContentAdView.getHeadlineView()).setTextColor(ContextCompat.getColor(Utils.getApp(), R.color.ad_dark_color_title));

            ((TextView) nativeContentAdView.getBodyView()).setTextColor(ContextCompat.getColor(Utils.getApp(), R.color.ad_dark_color_subtitle));
        }

        // 设置文字
        ((TextView) nativeContentAdView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) nativeContentAdView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) nativeContentAdView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) nativeContentAdView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());
        // 注册广告对象
        nativeContentAdView.setNativeAd(nativeContentAd);
    }


}
