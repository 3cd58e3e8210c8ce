/*
 * Draws a round countdown control: a translucent dark disc, a white arc that grows clockwise from
 * twelve o'clock with progress, and either centred text or a cross. Each setter stores its value
 * and calls invalidate, so the next onDraw shows it, and the setters can be called in any order.
 */
package com.free.ads.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A countdown ring: the arc shows progress out of maxProgress, the text (the seconds left) sits in
 * the middle, and once setShowClose(true) is called a close mark replaces the text.
 */
public class CircleProgressView extends View {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();

    private int maxProgress = 100;
    private int progress;
    private String text = "";
    private boolean showClose;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke width and text size are given in dp and scaled by the display density, so a
        // density of 3 gives a 6 px ring and 36 px text.
        float density = getResources().getDisplayMetrics().density;
        backgroundPaint.setColor(0x80000000);
        ringPaint.setColor(0xFFFFFFFF);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * density);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
        // The text paint also draws the close cross, so it needs a stroke width and round caps.
        textPaint.setStrokeWidth(2 * density);
        textPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The disc fits the shorter side, so a 100 by 60 view gets a 30 px radius centred at (50,
        // 30).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(cx, cy, radius, backgroundPaint);

        // The stroke straddles its bounds, so insetting by the full width keeps the whole ring
        // inside the disc.
        float inset = ringPaint.getStrokeWidth();
        ringBounds.set(cx - radius + inset, cy - radius + inset, cx + radius - inset, cy + radius - inset);
        // With maxProgress 5 and progress 2 the sweep is 144 degrees, starting at -90, which is
        // the top. A maxProgress of 0 or less draws no arc instead of dividing by zero.
        float sweep = maxProgress > 0 ? 360f * progress / maxProgress : 0f;
        canvas.drawArc(ringBounds, -90f, sweep, false, ringPaint);

        if (showClose) {
            float arm = radius / 3f;
            canvas.drawLine(cx - arm, cy - arm, cx + arm, cy + arm, textPaint);
            canvas.drawLine(cx - arm, cy + arm, cx + arm, cy - arm, textPaint);
        } else {
            // Shifting the baseline by half of ascent plus descent centres the glyphs vertically
            // on cy.
            float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(text, cx, baseline, textPaint);
        }
    }
}
