/*
 * Draws a day marker: a filled circle with a coloured ring, and the day number centred on top.
 * updateStatusView picks the text, fill and ring colours from a status code, sets the text to the
 * index, and redraws. onDraw paints the circle before the text view draws the number over it.
 */
package com.free.base.credits.checkin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * 签到记录ITEM
 *
 */

public class CircleTextView extends AppCompatTextView {
    private static final int GRAY_COLOR = Color.parseColor("#607D8B");
    private static final int GREEN_COLOR = Color.parseColor("#1DE9B6");
    private static final int YELLOW_COLOR = Color.parseColor("#f5c128");

    /**
     * The fill and ring colours read by onDraw; they keep their values until updateStatusView
     * changes them.
     */
    private int mBackgroundColor = GRAY_COLOR;
    private int mCircleColor = GREEN_COLOR;
    private Paint paint;
    private Context context;

    public CircleTextView(Context context) {
        super(context);
        initView(context);
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CircleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
    }

    /**
     * Called when the view should render its content.
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Both centre coordinates come from the width. The radius is half the width less a 2 dp
        // border: at width 96 px and density 3 the border is 6 px and the radius 42 px, with the
        // stroke straddling that radius.
        int width = getWidth();
        int center = width / 2;
        int borderWidth = ConvertUtils.dp2px(2f);
        int radius = width / 2 - borderWidth;
        // draw circle
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(mBackgroundColor);
        canvas.drawCircle(center, center, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(mCircleColor);
        canvas.drawCircle(center, center, radius, paint);
        // Called last so the text is drawn over the circle.
        super.onDraw(canvas);
    }

    /**
     * 根据状态和序列号更新目前显示的标志
     *
     * @param checkStatus
     * @param index
     */
    public void updateStatusView(int checkStatus, int index) {
        // A status other than 1, 2 or 3 leaves the previous colours in place.
        switch (checkStatus) {
            case 1: {
                setTextColor(Color.WHITE);
                mCircleColor = GREEN_COLOR;
                mBackgroundColor = GRAY_COLOR;
                break;
            }

            case 2: {
                setTextColor(Color.parseColor("#666666"));
                mCircleColor = GREEN_COLOR;
                mBackgroundColor = Color.WHITE;
                break;
            }

            case 3: {
                setTextColor(Color.WHITE);
                mCircleColor = GREEN_COLOR;
                mBackgroundColor = GREEN_COLOR;
                break;
            }
        }

        // Index 7 overrides the ring colour chosen by the status, so that day's ring is yellow in
        // every status.
        if (index == 7) {
            mCircleColor = YELLOW_COLOR;
        }

        setText(String.valueOf(index));
        invalidate();
    }
}
