/*
 * Shows a cached native ad full screen in its own activity. show sends the placement id in an
 * intent. onCreate looks up the ad and its ad place through AdManager and finishes at once if
 * either is missing. AdRenderer then draws the ad with theme 0 and a click listener that closes
 * the screen. The entry animation is random, and the ad object is destroyed together with the
 * activity.
 */
package com.free.ads.mix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.free.ads.AdManager;
import com.free.ads.R;
import com.free.ads.listener.AdClickListener2;
import com.free.ads.base.BaseAdActivity;
import com.free.ads.bean.AdObject;
import com.free.ads.config.AdPlaceBean;
import com.free.ads.nativead.AdRenderer;

import java.util.Random;

/**
 * 定义一些变换效果native全屏广告
 */

public class NativeIntAd extends BaseAdActivity {

    /**
     * Set in onCreate before initViews runs; it also decides whether back is allowed and which
     * close action runs.
     */
    private AdPlaceBean adPlaceBean;
    private AdObject adObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_native_container_layout);

        setWindowAnimation();

        //获取缓存的广告对象
        if(getIntent() == null){
            this.finish();
            return;
        }
        String placementId = getIntent().getStringExtra("ad_placement_id");
        if(TextUtils.isEmpty(placementId)){
            this.finish();
            return;
        }
        adObject = AdManager.getInstance().getCachedAdByPlacementId(placementId);
        if(adObject == null){
            this.finish();
            return;
        }
        adPlaceBean = AdManager.getInstance().getAdPlace(adObject.getAdPlaceId());
        if(adPlaceBean == null){
            this.finish();
            return;
        }

        initViews();
    }

    private void setWindowAnimation(){
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        Random random = new Random();
        // nextInt(10) gives 0 to 9, and i%5 maps two of those values onto each case, so all five
        // styles are equally likely; for example 7 gives 2 and the down-to-up animation.
        int i = random.nextInt(10);
        int animationStyle = R.style.AdFadeAnim;
        switch (i%5){
            case 0:
                animationStyle = R.style.AdSlideInFromLeftAnim;
                break;
            case 1:
                animationStyle = R.style.AdSlideInFromRightAnim;
                break;
            case 2:
                animationStyle = R.style.AdDownToUpAnim;
                break;
            case 3:
                animationStyle = R.style.AdUpToDownAnim;
                break;
            case 4:
                animationStyle = R.style.AdFadeAnim;
                break;
        }
        wlp.windowAnimations = animationStyle;
        getWindow().setAttributes(wlp);
    }

    private void initViews(){
        ViewGroup adContainer = findViewById(R.id.ad_native_container);
        // Style 2 keeps the layout's own background; any other style gets a random color from
        // setRandomColorBackground.
        if(adObject.getAdStyle() != 2){
            setRandomColorBackground(adContainer);
        }

        AdRenderer.render(adObject, adContainer, 0, new AdClickListener2() {
            @Override
            public void onClick(View view) {
                closeNativeAd();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed unless the ad place's isBack value is exactly 1.
        if(adPlaceBean.getIsBack() == 1){
            super.onBackPressed();
        }
    }

    private void closeNativeAd(){
        // Only the voip_rewardvideo place reports a rewarded-video close to the ad object before
        // the screen finishes.
        if(TextUtils.equals(adPlaceBean.getAdPlaceID(), "voip_rewardvideo") && adObject != null){
            adObject.onBaseAdOnRewardVideoClosed();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(adObject != null)
        adObject.destroy();
    }

    public static void show(Context context, String placementId){
        try {
            Intent intent = new Intent(context, NativeIntAd.class);
            intent.putExtra("ad_placement_id", placementId);
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK; any
            // exception from startActivity is printed and dropped.
            if(!(context instanceof Activity)){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
