/*
 * Shows one native ad inside a fragment and keeps it fresh. onCreate reads theme, layout, ad place
 * and animation from the arguments that newInstance builds. onCreateView inflates the card or
 * plain layout, hides it and calls showNativeAd. showNativeAd takes a cached ad for the place or
 * starts a timed live load, and doInflateAd then renders it after a short delay, animates it in,
 * records lastShowNativeTime and registers this fragment for clicks. onResume calls showNativeAd
 * again once the place's interval has passed or after a click set needRefresh, and onDestroy
 * releases the ad and the loader.
 */
package com.free.ads.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.free.ads.AdManager;
import com.free.ads.R;
import com.free.ads.TimedAdLoader;
import com.free.ads.bean.AdObject;
import com.free.ads.config.AdPlaceBean;
import com.free.ads.listener.AdClickListener;
import com.free.ads.listener.AdLoadListener;
import com.free.ads.nativead.AdRenderer;
import com.orhanobut.logger.Logger;

/**
 * 小native 广告
 */

public class SmallNativeAdFragment extends Fragment implements AdClickListener {
    /**
     * Argument keys under which newInstance stores the settings that onCreate reads back.
     */
    public static final String KEY_AD_THEME = "key_ad_theme";
    public static final String KEY_LAYOUT_TYPE = "key_layout_type";
    public static final String KEY_AD_PLACE_ID = "key_ad_place_id";
    public static final String KEY_ANIMATION_TYPE = "key_animation_type";

    /**
     * Values for animationType; doInflateAd uses the slide-from-right animation for 0 and the
     * from-below animation for any other value.
     */
    public static final int ANIM_TYPE_FROM_RIGHT_TO_LEFT = 0;
    public static final int ANIM_TYPE_FROM_BOTTOM_TO_TOP = 1;

    /**
     * Values for layoutType; onCreateView inflates the card layout for 0 and the plain home layout
     * for any other value.
     */
    public static final int LAYOUT_TYPE_CARD = 0;
    public static final int LAYOUT_TYPE_COMMON = 1;

    /**
     * Defaults used only when the fragment has no arguments; onCreate overwrites all four from the
     * Bundle.
     */
    public int adTheme = 0;
    public int layoutType = LAYOUT_TYPE_CARD;
    public String adPlaceId = "vpn_shouye2";
    public int animationType = ANIM_TYPE_FROM_RIGHT_TO_LEFT;


    private FrameLayout adContainer;
    private View adRootView;
    private AdObject nativeAdObject;
    /**
     * Time of the last render in milliseconds; zero means nothing has been shown yet, which keeps
     * onResume from a time-based reload.
     */
    private long lastShowNativeTime;
    private TimedAdLoader noCacheSyncAdLoader;
    private Handler handler = new Handler();
    /**
     * Set by a click and cleared by each showNativeAd that passes its checks, so the next onResume
     * loads a new ad.
     */
    private boolean needRefresh;
    private AdPlaceBean adPlaceBean;


    /**
     * The theme is the one the ads library was set up with.
     */
    public static SmallNativeAdFragment newInstance() {
        return newInstance(AdManager.getInstance().getAdTheme());
    }

    public static SmallNativeAdFragment newInstance(int adTheme) {
        return newInstance(adTheme, LAYOUT_TYPE_CARD, "vpn_shouye2");
    }

    public static SmallNativeAdFragment newInstance(int adTheme, int layoutType, String adPlaceId) {
        return newInstance(adTheme, layoutType, adPlaceId, ANIM_TYPE_FROM_RIGHT_TO_LEFT);
    }

    public static SmallNativeAdFragment newInstance(int adTheme, int layoutType, String adPlaceId, int animationType) {
        SmallNativeAdFragment fragment = new SmallNativeAdFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_AD_THEME, adTheme);
        args.putInt(KEY_LAYOUT_TYPE, layoutType);
        args.putString(KEY_AD_PLACE_ID, adPlaceId);
        args.putInt(KEY_ANIMATION_TYPE, animationType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAdClicked() {
        needRefresh = true;
        Logger.d("SmallNativeAd onAdClicked needRefresh = " + needRefresh);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Bundle getters return 0 or null for a missing key, so a Bundle built without
            // newInstance can clear these defaults.
            adTheme = getArguments().getInt(KEY_AD_THEME);
            layoutType = getArguments().getInt(KEY_LAYOUT_TYPE);
            adPlaceId = getArguments().getString(KEY_AD_PLACE_ID);
            animationType = getArguments().getInt(KEY_ANIMATION_TYPE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        if (layoutType == LAYOUT_TYPE_CARD) {
            view = inflater.inflate(R.layout.ad_fragment_small_native_ad, container, false);
            adRootView = view.findViewById(R.id.ad_root_view);
            adContainer = view.findViewById(R.id.ad_native_container);
            adContainer.setVisibility(View.GONE);
            ((CardView) adContainer).setCardBackgroundColor(AdManager.getInstance().getBlockBgColor());
        } else {
            view = inflater.inflate(R.layout.ad_fragment_home_native, container, false);
            adRootView = view.findViewById(R.id.ad_root_view);
            adContainer = view.findViewById(R.id.ad_native_container);
            adContainer.setVisibility(View.GONE);
        }
        // The root stays gone, taking no space, until doInflateAd renders an ad.
        adRootView.setVisibility(View.GONE);
        showNativeAd();
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyNativeAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        long diff = TimeUtils.getTimeSpan(System.currentTimeMillis(), lastShowNativeTime, TimeConstants.SEC);
        // Parsed as (shown before and seconds since then above the interval) or needRefresh; e.g.
        // interval 30 and a render 45 s ago gives 45 > 30 and a reload, while a click forces one
        // whatever the time.
        if (lastShowNativeTime != 0 && diff > getNativeAdRefreshTime() || needRefresh) {
            showNativeAd();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 展示原生广告，从缓存中获取，如果没有，则拉取
     */
    public void showNativeAd() {
        // The place is counted before any check, so it is counted even when ads are off, the user
        // is VIP or the place is disabled.
        AdManager.incrementAdPlaceCount(adPlaceId);
        adPlaceBean = AdManager.getInstance().getAdPlace(adPlaceId);
        if (!AdManager.isAdsEnabled()) {
            return;
        }

        if (SPUtils.getInstance().getBoolean("is_vip", false)) {
            return;
        }
        // A missing place or ad status 0 leaves the slot hidden.
        if (adPlaceBean == null || adPlaceBean.getAdStatus() == 0) {
            return;
        }

        try {
            needRefresh = false;
            // The ad being replaced is released before the field takes the next one.
            if (nativeAdObject != null) {
                nativeAdObject.destroy();
            }
            nativeAdObject = AdManager.getInstance().getCachedAd(adPlaceId);
            // Whatever getCachedAd returned, null included, is passed to removeCachedAd before it
            // is used.
            AdManager.getInstance().removeCachedAd(nativeAdObject);
            if (nativeAdObject != null) {
                doInflateAd();
            } else {
                // On a cache miss the ad is loaded live. Failure and timeout leave the slot
                // hidden. An earlier live loader is released first.
                if (noCacheSyncAdLoader != null) {
                    noCacheSyncAdLoader.destroy();
                }
                noCacheSyncAdLoader = new TimedAdLoader(getContext(), adPlaceBean).setCallback(new AdLoadListener() {
                    @Override
                    public void onLoadSuccess(AdObject adObject) {
                        // On success the loaded ad takes the field; the previous ad was already
                        // destroyed above.
                        nativeAdObject = adObject;
                        doInflateAd();
                    }

                    @Override
                    public void onLoadError() {

                    }
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void doInflateAd() {
        // Rendering runs 300 ms later on the handler's thread, and isAdded is checked then because
        // the fragment may have been detached in the meantime.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    adRootView.setVisibility(View.VISIBLE);
                    AdRenderer.render(nativeAdObject, adContainer, adTheme);
                    if (isAdded()) {
                        int animId = animationType == SmallNativeAdFragment.ANIM_TYPE_FROM_RIGHT_TO_LEFT
                                ? R.anim.fab_slide_in_from_right_acc_dec : R.anim.anim_from_down_in;
                        Animation animation = AnimationUtils.loadAnimation(getContext(), animId);
                        adContainer.startAnimation(animation);
                    }
                    // Recorded only after a render, so onResume measures the interval from the
                    // last ad actually shown.
                    lastShowNativeTime = System.currentTimeMillis();
                    // With this callback set, a click on the ad reaches onAdClicked and sets
                    // needRefresh.
                    nativeAdObject.setAdClickCallback(SmallNativeAdFragment.this);
                }

            }
        }, 300);
    }


    /**
     * Called from onDestroy to release both the ad on screen and any live loader still running.
     */
    private void destroyNativeAd() {
        if (nativeAdObject != null) {
            nativeAdObject.destroy();
        }
        if (noCacheSyncAdLoader != null) {
            noCacheSyncAdLoader.destroy();
        }
    }

    private int getNativeAdRefreshTime() {
        AdPlaceBean adPlaceBean = AdManager.getInstance().getAdPlace(adPlaceId);
        // The interval is in seconds, since onResume compares it with a span in seconds; 30
        // applies when the place is unknown.
        return adPlaceBean != null ? adPlaceBean.getInterval() : 30;
    }

}
