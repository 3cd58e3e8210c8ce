/*
 * Builds a debug toast that describes one ad: app name, place id, source, backend placement id and
 * a format label, plus load times and an error message depending on adStatus. Both the view and
 * the toast use the application context, so no activity is needed.
 */
package com.free.ads.toast;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.free.ads.R;
import com.free.ads.bean.AdObject;
import com.free.ads.bean.AdmobAdvanceAd;
import com.free.ads.bean.AdmobIntAd;
import com.free.ads.bean.AdmobRewardAd;
import com.free.ads.bean.FbIntAd;
import com.free.ads.bean.FbNativeAd;

public class AdDebugToast extends Toast {
    /**
     * adStatus picks what is shown and where: 0 shows only the basic rows at the top, 1 adds load
     * start, finish and duration at the center, and 2 adds the same rows plus a non-empty
     * errorMessage at the bottom; any other value shows the basic rows at the bottom.
     */
    public AdDebugToast(AdObject adObject, int adStatus, String errorMessage) {
        super(Utils.getApp());
        //设置自动义的视图布局
        View toastContentView = LayoutInflater.from(Utils.getApp()).inflate(R.layout.ad_debug_toast_view, null);
        // 设置信息
        TextView textView = toastContentView.findViewById(R.id.ad_debug_app_name);
        textView.setText(Utils.getApp().getString(R.string.ad_debug_ad_app_name, AppUtils.getAppName()));

        textView = toastContentView.findViewById(R.id.ad_debug_ad_place_id);
        textView.setText(Utils.getApp().getString(R.string.ad_debug_ad_place_id, adObject.getAdPlaceId()));

        //广告来源
        textView = toastContentView.findViewById(R.id.ad_debug_ad_source);
        textView.setText(Utils.getApp().getString(R.string.ad_debug_ad_source, adObject.getSourceName()));

        //后台广告ID
        textView = toastContentView.findViewById(R.id.ad_debug_ad_placement_id);
        textView.setText(Utils.getApp().getString(R.string.ad_debug_ad_placement_id, adObject.getAdPlacementId()));

        //广告类型
        textView = toastContentView.findViewById(R.id.ad_debug_ad_format);
        // The first matching instanceof wins, and any other AdObject type is labelled Unknown
        // Format.
        if (adObject instanceof AdmobIntAd) {
            textView.setText(Utils.getApp().getString(R.string.ad_debug_ad_format, "Admob Int"));
        } else if (adObject instanceof FbIntAd) {
            textView.setText(Utils.getApp().getString(R.string.ad_debug_ad_format, "Fb Int"));
        } else if (adObject instanceof FbNativeAd) {
            textView.setText(Utils.getApp().getString(R.string.ad_debug_ad_format, "Fb Native"));
        } else if (adObject instanceof AdmobAdvanceAd) {
            textView.setText(Utils.getApp().getString(R.string.ad_debug_ad_format, "Admob Advance"));
        } else if (adObject instanceof AdmobRewardAd) {
            textView.setText(Utils.getApp().getString(R.string.ad_debug_ad_format, "Admob Reward"));
        } else {
            textView.setText(Utils.getApp().getString(R.string.ad_debug_ad_format, "Unknown Format"));
        }

        if (adStatus == 2 || adStatus == 1) {
            //开始加载时间
            textView = toastContentView.findViewById(R.id.ad_debug_ad_start_load_time);
            textView.setVisibility(View.VISIBLE);
            textView.setText(Utils.getApp().getString(R.string.ad_debug_ad_start_load_time,
                    TimeUtils.millis2String(adObject.getStartLoadTime())));

            //加载完成时间
            textView = toastContentView.findViewById(R.id.ad_debug_ad_finish_load_time);
            textView.setVisibility(View.VISIBLE);
            textView.setText(Utils.getApp().getString(R.string.ad_debug_ad_finish_load_time,
                    TimeUtils.millis2String(adObject.getLoadFinishTime())));

            //加载耗时
            textView = toastContentView.findViewById(R.id.ad_debug_ad_load_consume_time);
            textView.setVisibility(View.VISIBLE);
            // Duration is the span between finish and start in whole seconds, e.g. start at 1000
            // ms and finish at 3500 ms gives 2.
            textView.setText(Utils.getApp().getString(R.string.ad_debug_ad_consume_time,
                    TimeUtils.getTimeSpan(adObject.getLoadFinishTime(),
                            adObject.getStartLoadTime(), TimeConstants.SEC)));
        }
        // The error row appears only for status 2 and only when a message was given; null or empty
        // skips it.
        if (adStatus == 2 && !TextUtils.isEmpty(errorMessage)) {
            textView = toastContentView.findViewById(R.id.ad_debug_ad_error_msg);
            textView.setVisibility(View.VISIBLE);
            textView.setText(errorMessage);
        }

        setView(toastContentView);
        // Status 0 goes to the top, 1 to the center and any other status to the bottom, with no
        // offset.
        setGravity(adStatus == 0 ? Gravity.TOP : adStatus == 1 ? Gravity.CENTER : Gravity.BOTTOM, 0, 0);
        setDuration(Toast.LENGTH_SHORT);
    }
}
