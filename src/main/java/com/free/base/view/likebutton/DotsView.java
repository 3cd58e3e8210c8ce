package com.free.base.view.likebutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ring of dots around the credits result of PointsResultView.
 */
public class DotsView extends View {

    public DotsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
