// Stand-in for the Facebook Audience Network 4.x SDK (com.facebook.ads): the AdChoices marker shown
// beside a native ad. Here a small grey ImageView.
package com.facebook.ads;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

public class AdChoicesView extends ImageView {

    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
        int size = (int) (16 * context.getResources().getDisplayMetrics().density);
        GradientDrawable marker = new GradientDrawable();
        marker.setShape(GradientDrawable.OVAL);
        marker.setColor(0xFF9E9E9E);
        marker.setSize(size, size);
        setImageDrawable(marker);
        setContentDescription("AdChoices");
    }
}
