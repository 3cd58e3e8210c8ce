// Stand-in for FlycoTabLayout (com.flyco.tablayout): a working replacement. A segmented control: titles in an
// outlined bar, the selected one filled with the bar colour and titled in white.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class SegmentTabLayout extends TabStrip {
    private static final int BAR_COLOR = Color.parseColor("#222831");

    private String[] mTitles;

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable bar = new GradientDrawable();
        bar.setCornerRadius(dp2px(4));
        bar.setStroke(dp2px(1), BAR_COLOR);
        setBackgroundDrawable(bar);
    }

    public void setTabData(String[] titles) {
        mTitles = titles;
        buildTabs(titles.length);
    }

    @Override
    void styleTab(int position, TextView tabView, boolean selected) {
        tabView.setText(mTitles[position]);
        tabView.setTextColor(selected ? Color.WHITE : BAR_COLOR);
        if (selected) {
            GradientDrawable indicator = new GradientDrawable();
            indicator.setCornerRadius(dp2px(4));
            indicator.setColor(BAR_COLOR);
            tabView.setBackgroundDrawable(indicator);
        } else {
            tabView.setBackgroundDrawable(null);
        }
    }
}
