/*
 * Exposes a view's layout-params width as a getter and setter, kept by @Keep so reflection-based
 * property animators can find them; each set requests a new layout.
 */
package com.free.base.view;

import android.support.annotation.Keep;
import android.view.View;

public class ViewWrapper {
    private View view;

    public ViewWrapper(View view) {
        this.view = view;
    }

    @Keep
    public int getWidth() {
        return view.getLayoutParams().width;
    }

    @Keep
    public void setWidth(int width) {
        view.getLayoutParams().width = width;
        view.requestLayout();
    }
}
