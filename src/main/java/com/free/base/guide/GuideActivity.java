/*
 * Shows the onboarding pager with a circle indicator, in a full-screen window with no title. A
 * shared-preference flag, true by default, records whether the guide should be shown; setShowGuide
 * lets other screens change it. The Enter button appears only on page index 2, and Skip appears on
 * every other page. Either button opens the main screen, clears the flag so the guide does not
 * come back, and closes this activity.
 */
package com.free.base.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.SPUtils;
import com.free.base.R;
import com.free.base.util.PackageNameUtils;

public class GuideActivity extends AppCompatActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private CircleIndicator circleIndicator;
    private View tvEnter, tvSkip;

    //App启动后是否显示引导页，默认true
    public static boolean isShowGuide() {
        // A missing key reads as true, so a fresh install shows the guide.
        return SPUtils.getInstance().getBoolean("key_guide_first_open", true);
    }

    public static void setShowGuide(boolean show) {
        // Uses the same key that enterApp clears, so a false value here also keeps the guide from
        // showing again.
        SPUtils.getInstance().put("key_guide_first_open", show);
    }

    public static void startGuideActivity(Activity context) {
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }


    private void init() {
        viewPager = findViewById(R.id.viewPager);
        circleIndicator = findViewById(R.id.indicator);
        tvEnter = findViewById(R.id.btnGo);
        tvEnter.setOnClickListener(this);
        tvSkip = findViewById(R.id.tvSkip);
        tvSkip.setOnClickListener(this);

        //ViewPager的适配器
        GuidePagerAdapter pagerAdapter = new GuidePagerAdapter();
        viewPager.setAdapter(pagerAdapter);

        // The indicator is attached after the adapter is set, so it follows the pager's pages.
        circleIndicator.setViewPager(viewPager);

        //滑动页面进度监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page index 2 is the third page. Enter is set to INVISIBLE rather than GONE on
                // the other pages, so it keeps its space in the layout.
                if (position == 2) {
                    tvEnter.setVisibility(View.VISIBLE);

                    tvSkip.setVisibility(View.GONE);
                } else {
                    tvEnter.setVisibility(View.INVISIBLE);
                    tvSkip.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // Enter and Skip both end the guide in the same way.
        if (vid == R.id.btnGo || vid == R.id.tvSkip) {
            enterApp();
        }
    }

    private void enterApp() {
        Intent intent = new Intent();
        // An implicit intent whose action is the package name plus ".MAIN".
        intent.setAction(PackageNameUtils.prefixWithPackageName(".MAIN"));
        startActivity(intent);

        //进入APP后，今后都不会看到引导页
        SPUtils.getInstance().put("key_guide_first_open", false);
        // Finishing removes the guide from the back stack, so Back from the main screen does not
        // return to it.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView; the flag hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_guide);

        // Closes right away if there is no launching intent, before init wires up the views.
        if (getIntent() == null) {
            finish();
            return;
        }

        init();
    }

}
