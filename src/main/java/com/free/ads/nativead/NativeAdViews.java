/*
 * Sizes the media view of an inflated native ad and wires the close, skip and timer controls that
 * full-screen layouts carry. Media sizing sets the width to the screen width minus an optional dp
 * margin and derives the height from the video's aspect ratio or, when there is no usable video,
 * from the first image's bitmap. The skip and timer binders run a ValueAnimator that counts
 * milliseconds down to zero and shows the remaining whole seconds. Only when it ends do they put
 * the caller's listener on the control; cancelOnDetach stops that animator when its view leaves
 * the window.
 */
package com.free.ads.nativead;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;
import com.free.ads.R;
import com.free.ads.listener.AdClickListener2;
import com.free.ads.config.AdPlaceBean;
import com.free.ads.view.CircleProgressView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.List;

public class NativeAdViews {

    /**
     * 将AppInstall的的媒体文件(图片或者视频) 适配为屏幕宽高 并自适应高度
     *
     * @param nativeAppInstallAdView
     * @param nativeAppInstallAd
     */
    public static void sizeAppInstallMedia(NativeAppInstallAdView nativeAppInstallAdView, NativeAppInstallAd nativeAppInstallAd) {
        // A zero margin makes the media span the full screen width.
        sizeAppInstallMedia(nativeAppInstallAdView, nativeAppInstallAd, 0);
    }

    /**
     * 将AppInstall的的媒体文件(图片或者视频) 适配为屏幕宽高 并自适应高度
     *
     * @param nativeAppInstallAdView
     * @param nativeAppInstallAd
     */
    public static void sizeAppInstallMedia(NativeAppInstallAdView nativeAppInstallAdView, NativeAppInstallAd nativeAppInstallAd, int horizontalMargin) {
        // The layout must contain ad_native_media_view with layout params already set, since those
        // params are changed in place and then reapplied.
        MediaView mediaView = nativeAppInstallAdView.findViewById(R.id.ad_native_media_view);
        ViewGroup.LayoutParams mediaLayoutParams = mediaView.getLayoutParams();

        VideoController videoController = nativeAppInstallAd.getVideoController();
        final float ratio = videoController.getAspectRatio();
        Logger.d("videoController.hasVideoContent = " + videoController.hasVideoContent());
        // A non-positive ratio means no usable video size, so the image branch is used. Example:
        // screen 1080 px, no margin, ratio 16/9 gives width 1080 and height 607; a tall video with
        // ratio 0.5 gives 2160, which the next lines cap to 1080 so the media is never taller than
        // wide.
        if (videoController.hasVideoContent() && ratio > 0) {
            int width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(horizontalMargin);
            int height = (int) (width / ratio);
            Logger.d("screenWidth = " + ScreenUtils.getScreenWidth() + "\n"
                    + "horizontalMargin = " + SizeUtils.dp2px(horizontalMargin) + "\n"
                    + "width = " + width + " height = " + height + "\n" + "ratio = " + ratio);

            mediaLayoutParams.width = width;
            mediaLayoutParams.height = height < width ? height : width;
        } else {
            // Image branch: the first image decides the ratio, and its height is not capped.
            // Example: a 1200 x 628 bitmap gives a ratio of about 1.911, so a 1080 px width yields
            // a height of 565 px. With no images the params stay as the layout set them.
            List<NativeAd.Image> images = nativeAppInstallAd.getImages();
            if (null != images && images.size() > 0) {
                // The drawable is turned into a Bitmap only to read its pixel width and height.
                Bitmap bitmap = ImageUtils.drawable2Bitmap(images.get(0).getDrawable());
                int bitmapHeight = bitmap.getHeight();
                int bitmapWidth = bitmap.getWidth();
                double imageRatio = bitmapWidth * 1.0 / bitmapHeight;
                int imageWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(horizontalMargin);
                int imageHeight = (int) (imageWidth / imageRatio);
                Logger.d("screenWidth = " + ScreenUtils.getScreenWidth() + "\n"
                        + "bitmapWidth = " + bitmapWidth
                        + " bitmapHeight = " + bitmapHeight + "\n" + "ratio = " + imageRatio
                        + "\nimageWidth = " + imageWidth
                        + "\nimageHeight = " + imageHeight);

                mediaLayoutParams.width = imageWidth;
                mediaLayoutParams.height = imageHeight;
            }
        }
        // Reapplying the params is what makes the view take the new size.
        mediaView.setLayoutParams(mediaLayoutParams);
    }

    /**
     * 将Content的媒体文件(图片或者视频) 适配为屏幕宽高 并自适应高度
     *
     * @param nativeContentAdView
     * @param nativeContentAd
     */
    public static void sizeContentMedia(NativeContentAdView nativeContentAdView, NativeContentAd nativeContentAd) {
        // Same margin-free default for content ads.
        sizeContentMedia(nativeContentAdView, nativeContentAd, 0);
    }

    /**
     * 将Content的媒体文件(图片或者视频) 适配为屏幕宽高 并自适应高度
     *
     * @param nativeContentAdView
     * @param nativeContentAd
     */
    public static void sizeContentMedia(NativeContentAdView nativeContentAdView, NativeContentAd nativeContentAd, int horizontalMargin) {
        // Works the same as the app-install version, but reads the video controller and images
        // from a content ad.
        MediaView mediaView = nativeContentAdView.findViewById(R.id.ad_native_media_view);
        ViewGroup.LayoutParams mediaLayoutParams = mediaView.getLayoutParams();

        VideoController videoController = nativeContentAd.getVideoController();
        final float ratio = videoController.getAspectRatio();
        Logger.d("videoController.hasVideoContent = " + videoController.hasVideoContent());
        if (videoController.hasVideoContent() && ratio > 0) {
            int width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(horizontalMargin);
            int height = (int) (width / ratio);
            Logger.d("screenWidth = " + ScreenUtils.getScreenWidth() + "\n"
                    + "horizontalMargin = " + SizeUtils.dp2px(horizontalMargin) + "\n"
                    + "videoWidth = " + width + " videoHeight = " + height + "\n" + "ratio = " + ratio);
            mediaLayoutParams.width = width;
            mediaLayoutParams.height = height < width ? height : width;

        } else {
            List<NativeAd.Image> images = nativeContentAd.getImages();
            if (null != images && images.size() > 0) {
                Bitmap bitmap = ImageUtils.drawable2Bitmap(images.get(0).getDrawable());
                int bitmapHeight = bitmap.getHeight();
                int bitmapWidth = bitmap.getWidth();
                double imageRatio = bitmapWidth * 1.0 / bitmapHeight;
                int imageWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(horizontalMargin);
                int imageHeight = (int) (imageWidth / imageRatio);
                Logger.d("screenWidth = " + ScreenUtils.getScreenWidth() + "\n"
                        + "bitmapWidth = " + bitmapWidth
                        + " bitmapHeight = " + bitmapHeight + "\n" + "ratio = " + imageRatio
                        + "\nimageWidth = " + imageWidth
                        + "\nimageHeight = " + imageHeight);

                mediaLayoutParams.width = imageWidth;
                mediaLayoutParams.height = imageHeight;

            }
        }
        mediaView.setLayoutParams(mediaLayoutParams);
    }

    /**
     * 绑定关闭按钮监听
     *
     * @param nativeAdView
     * @param listener
     */
    public static void bindCloseButton(View nativeAdView, AdClickListener2 listener) {
        // The layout must contain ad_native_close, or the lookup yields null and
        // setOnClickListener throws; the caller's listener is attached straight away, with no
        // countdown.
        View closeView = nativeAdView.findViewById(R.id.ad_native_close);
        closeView.setOnClickListener(listener);
    }

    /**
     * 绑定关闭按钮监听
     *
     * @param nativeAdView
     * @param listener
     */
    public static void bindCloseButtonOnly(View nativeAdView, AdClickListener2 listener) {
        // Behaves the same as bindCloseButton; populateFullAd calls it for style 2.
        View closeView = nativeAdView.findViewById(R.id.ad_native_close);
        closeView.setOnClickListener(listener);
    }

    /**
     * 绑定跳过按钮绑定关闭按钮监听
     *
     * @param adPlaceBean
     * @param nativeAdView
     * @param listener
     */
    public static void bindSkipButton(AdPlaceBean adPlaceBean, View nativeAdView, AdClickListener2 listener) {
        TextView skipView = nativeAdView.findViewById(R.id.ad_native_skip);
        // ad_native_media_view_layout must sit in a RelativeLayout, since it is given
        // RelativeLayout params below.
        final FrameLayout mediaViewLayout = nativeAdView.findViewById(R.id.ad_native_media_view_layout);
        //从换尺寸
        {
            // New params carry no RelativeLayout rules, so any positioning rules from the XML are
            // dropped; only full width, wrapped height and the ad_dp16 bottom margin remain.
            RelativeLayout.LayoutParams mediaViewLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            mediaViewLayoutParams.leftMargin = 0;
            mediaViewLayoutParams.rightMargin = 0;
            mediaViewLayoutParams.topMargin = 0;
            mediaViewLayoutParams.bottomMargin = Utils.getApp().getResources().getDimensionPixelOffset(R.dimen.ad_dp16);
            mediaViewLayout.setLayoutParams(mediaViewLayoutParams);
        }
        skipView.setVisibility(View.VISIBLE);

        // getShowCloseSize is taken in dp and converted to px for the button height.
        int skipHeight = ConvertUtils.dp2px(adPlaceBean.getShowCloseSize());

        //设置跳过按钮参数
        //从换<跳过>按钮样式
        GradientDrawable drawable = (GradientDrawable) skipView.getBackground().mutate();
        // The skip background must be a GradientDrawable, and the configured color must be a
        // string Color.parseColor accepts. Otherwise this throws and the caller adds no ad view.
        // mutate() keeps the colour to this button, not to every view sharing the resource.
        drawable.setColor(Color.parseColor(adPlaceBean.getBackGroundColor()));
        // FrameLayout params, so the skip view's parent must be a FrameLayout; the width wraps the
        // text and a 2 dp top margin is applied.
        FrameLayout.LayoutParams skipLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, skipHeight);
        skipLayoutParams.topMargin = SizeUtils.dp2px(2);
        skipView.setLayoutParams(skipLayoutParams);


        // showTime is in seconds. The animator runs from maxMillis down to 0 over maxMillis ms, so
        // the animated value is the milliseconds left; with showTime 5 that is 5000 to 0 over five
        // seconds.
        int maxMillis = adPlaceBean.getShowTime() * TimeConstants.SEC;
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(maxMillis, 0);
        valueAnimator.setDuration(maxMillis);
        // Registered before start, so a view that leaves the window stops the countdown.
        cancelOnDetach(skipView, valueAnimator);
        // Until the countdown ends a tap only logs, so the ad cannot be skipped early.
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.d("click skip btn...");
            }
        });

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // A finished countdown swaps in the real listener. A cancel, which comes once the
                // view has left its window, ends here too.
                skipView.setText(R.string.ad_skip_ads_msg);
                skipView.setOnClickListener(listener);
            }

            @Override
            public void onAnimationCancel(Animator animator) {


            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int count = (int) animation.getAnimatedValue();
                // Rounded up to whole seconds. With showTime 5 the label reads 5 from 5000 ms down
                // to 4001 ms, and 1 during the last second.
                skipView.setText(Utils.getApp().getString(R.string.ad_skip_ads_count_msg, (count + TimeConstants.SEC - 1) / TimeConstants.SEC));
            }
        });
        valueAnimator.start();
    }

    /**
     * 绑定跳过按钮绑定关闭按钮监听
     *
     * @param adPlaceBean
     * @param nativeAdView
     * @param listener
     */
    public static void bindSkipTimer(AdPlaceBean adPlaceBean, View nativeAdView, AdClickListener2 listener) {
        // ad_native_circle_progress_view must exist in the layout. Progress is kept in
        // milliseconds against a max of maxMillis, so the ring goes from full to empty as time
        // runs out.
        final CircleProgressView circleProgressView = nativeAdView.findViewById(R.id.ad_native_circle_progress_view);
        int maxMillis = adPlaceBean.getShowTime() * TimeConstants.SEC;
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(maxMillis, 0);
        valueAnimator.setDuration(maxMillis);
        cancelOnDetach(circleProgressView, valueAnimator);
        circleProgressView.setMaxProgress(maxMillis);
        // Taps before the end only log.
        circleProgressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.d("click skip btn...");
            }
        });

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

                // Runs at the natural end and also after a cancel from cancelOnDetach; only then
                // does the control get the caller's listener.
                circleProgressView.setShowClose(true);
                circleProgressView.setOnClickListener(listener);
            }

            @Override
            public void onAnimationCancel(Animator animator) {


            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int count = (int) animation.getAnimatedValue();
                // Same rounding up to whole seconds as the skip button: 2500 ms left shows 3, 1 ms
                // shows 1, and 0 shows 0.
                circleProgressView.setText(String.valueOf((count + TimeConstants.SEC - 1) / TimeConstants.SEC));
                circleProgressView.setProgress(count);
            }
        });
        valueAnimator.start();
    }

    /**
     * Cancels the countdown once its view leaves the window, so it no longer holds the view and
     * the listener.
     */
    private static void cancelOnDetach(View view, final ValueAnimator valueAnimator) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                // Cancelling also triggers the end callbacks, so the control's listener is put in
                // place even though the view has left the window.
                valueAnimator.cancel();
            }
        });
    }
}
