package com.free.base.view;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.CommonTabLayout;

/**
 * The library's tab strip, used by name in layouts: a CommonTabLayout fed with TabEntity items.
 */
public class MyCommonTabLayout extends CommonTabLayout {

    public MyCommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
