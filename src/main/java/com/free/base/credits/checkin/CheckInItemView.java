/*
 * Builds one vertical check-in slot in code: a small grey credit label, a 38dp CircleTextView for
 * the day and status, and a 30dp SuccessView tick. bind fills the label and the circle and shows
 * the tick only for status 2. resetSuccess, setSuccessProgress and hideSuccess drive or hide the
 * tick's animations.
 */
package com.free.base.credits.checkin;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;

public class CheckInItemView extends LinearLayout {
    private CircleTextView circleView;
    private SuccessView successView;
    private TextView titleView;
    private float density;

    public CheckInItemView(Context context) {
        super(context);
        init(context);
    }

    public CheckInItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CheckInItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // In the layout editor nothing is built, so the child view fields stay null there.
        if (isInEditMode()) return;
        density = context.getResources().getDisplayMetrics().density;
        titleView = new TextView(context);
        // setTextSize takes sp, and multiplying by density scales the size again; at density 3
        // this asks for 15 sp.
        titleView.setTextSize(5 * density);
        titleView.setTextColor(Color.parseColor("#ff949494"));
        titleView.setGravity(Gravity.CENTER);
        addView(titleView);

        circleView = new CircleTextView(context);
        LinearLayout.LayoutParams circlePara = new LinearLayout.LayoutParams(ConvertUtils.dp2px(38), ConvertUtils.dp2px(38));
        circleView.setLayoutParams(circlePara);
        addView(circleView);

        successView = new SuccessView(context);
        LinearLayout.LayoutParams successViewLayoutParams = new LinearLayout.LayoutParams(ConvertUtils.dp2px(30), ConvertUtils.dp2px(30));
        successView.setLayoutParams(successViewLayoutParams);
        addView(successView);

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    // 完成签到
    public void resetSuccess() {
        // Restarts the ring animation from progress 0.
        successView.startRingAnimation(0);
    }

    public void setSuccessProgress(int p) {
        successView.startCheckAnimation(p);
    }

    public void bind(int credit, int count, int status) {
        // TextUtils.concat produces "+5" for a credit of 5.
        titleView.setText(TextUtils.concat("+", String.valueOf(credit)));
        circleView.updateStatusView(status, count);
        // Status 2 is the value CheckInDialog gives today's slot, so only that slot shows the
        // tick.
        if (status == 2) {
            successView.setVisibility(VISIBLE);
        } else {
            successView.setVisibility(GONE);
        }
    }

    public void hideSuccess() {
        successView.setVisibility(GONE);
    }

}
