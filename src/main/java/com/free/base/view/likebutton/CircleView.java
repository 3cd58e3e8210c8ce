package com.free.base.view.likebutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The circle behind the credits result of PointsResultView.
 */
public class CircleView extends View {

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
