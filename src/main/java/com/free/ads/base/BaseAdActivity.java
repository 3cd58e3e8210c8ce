package com.free.ads.base;

import android.app.Activity;
import android.view.View;

import java.util.Random;

/**
 * Base of the ads library's full-screen ad activities.
 */
public class BaseAdActivity extends Activity {

    /**
     * Light background colours that the light-theme (dark) ad texts read well on.
     */
    private static final int[] BACKGROUND_COLORS = {
            0xFFE3F2FD, 0xFFFCE4EC, 0xFFE8F5E9, 0xFFFFF8E1, 0xFFEDE7F6, 0xFFE0F7FA, 0xFFFBE9E7
    };

    /**
     * Gives the view one of the background colours, picked at random.
     */
    protected void setRandomColorBackground(View view) {
        view.setBackgroundColor(BACKGROUND_COLORS[new Random().nextInt(BACKGROUND_COLORS.length)]);
    }
}
