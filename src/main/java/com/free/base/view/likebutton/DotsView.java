package com.free.base.view.likebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring of small dots around the credits result.
 */
public class DotsView extends View {
    private static final int DOTS_COUNT = 7;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DotsView(Context context) {
        this(context, null);
    }

    public DotsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFF5722);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float ring = Math.min(cx, cy) * 0.85f;
        float dot = Math.min(cx, cy) * 0.08f;
        for (int i = 0; i < DOTS_COUNT; i++) {
            double angle = 2 * Math.PI * i / DOTS_COUNT;
            canvas.drawCircle((float) (cx + ring * Math.cos(angle)), (float) (cy + ring * Math.sin(angle)), dot, paint);
        }
    }
}
