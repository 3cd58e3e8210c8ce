// Stand-in for FlycoTabLayout (com.flyco.tablayout): a working replacement. A tab strip of titles with icons: the
// selected tab shows its selected icon and a dark title, the others their unselected icon and a grey title.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

public class CommonTabLayout extends TabStrip {
    private static final int TEXT_SELECT_COLOR = Color.parseColor("#222831");
    private static final int TEXT_UNSELECT_COLOR = Color.parseColor("#9E9E9E");

    private ArrayList<CustomTabEntity> mTabEntitys;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        mTabEntitys = tabEntitys;
        buildTabs(tabEntitys.size());
    }

    @Override
    void styleTab(int position, TextView tabView, boolean selected) {
        CustomTabEntity entity = mTabEntitys.get(position);
        tabView.setText(entity.getTabTitle());
        tabView.setTextColor(selected ? TEXT_SELECT_COLOR : TEXT_UNSELECT_COLOR);
        tabView.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        int icon = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
        tabView.setCompoundDrawablePadding(dp2px(2));
        tabView.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
    }
}
