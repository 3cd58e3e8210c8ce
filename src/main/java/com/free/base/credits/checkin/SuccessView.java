/*
 * Draws either a check mark that grows in two strokes or an arc that spins in a loop, chosen by
 * the state field. startCheckAnimation and startRingAnimation set the state and run a linear
 * ValueAnimator. Its update callback writes the bar lengths or arc angles and invalidates, and
 * onDraw reads those fields each frame. The ring restarts itself from its end listener while the
 * state is still RING, so stopRing removes the listener before cancelling, and
 * onDetachedFromWindow calls it to end the loop.
 */
package com.free.base.credits.checkin;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.free.base.R;

/**
 * 成功动画
 *
 */

public class SuccessView extends View {


    public static final int CHECK = 1;
    public static final int RING = 2;
    private int state;
    /**
     * -1 means the density has not been read yet. This field is declared before the dp-based
     * finals below, so it already holds -1 when their initialisers call dpToPx.
     */
    private float density = -1;

    private float sweepAngle;
    /**
     * Arc start and sweep in degrees, written by the ring animation and read by onDraw.
     */
    private float startAngle = -90f;

    private final float cornerRadius = dpToPx(2);
    private final float lineWidth = dpToPx(2);
    private final float checkGapX = dpToPx(15);
    private final float checkOffsetY = dpToPx(25);

    /**
     * Default content size of 30 dp each way, used by onMeasure when the size is not exact.
     */
    private float contentWidth;
    private float contentHeight;

    /**
     * Bar lengths in dp, converted to pixels in onDraw.
     */
    private float checkLeftLength = 0;
    private float checkRightLength = 0;

    private Paint ringPaint;
    private Paint strokePaint;
    /**
     * The running ring loop, stopped by the next start and when the view leaves its window.
     */
    private ValueAnimator ringAnimator;

    public SuccessView(final Context context) {
        this(context, null);
    }

    public SuccessView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuccessView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(attrs);
    }

    private void init(final AttributeSet attrs) {
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.SuccessView);


        final int strokeColor = typedArray.getColor(R.styleable.SuccessView_svStrokeColor,
                getResources().getColor(R.color.main_text_blue_color));

        // Read as a dp value; the ring paint converts it with dpToPx.
        final float strokeWidth = typedArray.getFloat(R.styleable.SuccessView_svStrokeWidth, 2f);

        typedArray.recycle();

        contentWidth = dpToPx(30);
        contentHeight = dpToPx(30);

        // 初始化画笔
        strokePaint = new Paint();
        strokePaint.setColor(strokeColor);
        strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        strokePaint.setStrokeWidth(0.8f);
        strokePaint.setAntiAlias(true);
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(dpToPx(strokeWidth));
        ringPaint.setColor(strokeColor);

        state = CHECK;
    }

    public float dpToPx(final float dp) {
        if (density == -1) {
            density = getResources().getDisplayMetrics().density;
        }
        // Adds 0.5 but returns a float without truncating: 2 dp at density 3 gives 6.5 px.
        return (dp * density + 0.5f);
    }

    public void startCheckAnimation(final int delay) {
        clearAnimation();
        // Switching to CHECK makes a still-running ring's end listener reset the angles instead of
        // restarting the loop.
        state = CHECK;
        // Both bars grow again from nothing.
        checkLeftLength = 0;
        checkRightLength = 0;
        // The four values are keyframes at equal fractions of 600 ms. The first 200 ms draw
        // nothing, the next 200 ms grow the left bar from 0 to 15 dp, and the last 200 ms grow the
        // right bar from 0 to 25 dp.
        final ValueAnimator progress = ValueAnimator.ofFloat(0, 100, 115, 140);
        progress.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                final float n = (float) animation.getAnimatedValue();
                if (n > 100 && n <= 115) {
                    checkLeftLength = n - 100;
                } else if (n > 115) {
                    checkRightLength = n - 115;
                }
                invalidate();
            }
        });
        progress.setDuration(600);
        progress.setInterpolator(new LinearInterpolator());
        progress.setStartDelay(delay);
        progress.start();
    }

    public void startRingAnimation(final int delay) {
        clearAnimation();
        state = RING;
        // Cancels the earlier loop so it stops writing the angles.
        stopRing();
        // Nine keyframes at eighths of 1500 ms, so n reaches 360 after 1125 ms and then slows from
        // 360 to 400. At n = 0 the arc starts at -60° and sweeps 90°; at n = 90 the sweep is 0; at
        // n = 360 the start is -420° and the sweep -270°.
        final ValueAnimator progress = ValueAnimator.ofFloat(0, 60, 120, 180, 240, 300, 360, 375, 400);
        progress.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                final float n = (float) animation.getAnimatedValue();
                sweepAngle = 90 - n;
                startAngle = -(n + 60);
                invalidate();
            }
        });
        progress.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(final Animator animation) {

            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                // Restarting here with no delay forms the loop; state CHECK breaks it and resets
                // both angles to -90°.
                if (state == RING) {
                    startRingAnimation(0);
                } else {
                    sweepAngle = -90f;
                    startAngle = -90f;
                }
            }

            @Override
            public void onAnimationCancel(final Animator animation) {
            }

            @Override
            public void onAnimationRepeat(final Animator animation) {
            }
        });
        progress.setDuration(1500);
        progress.setInterpolator(new LinearInterpolator());
        progress.setStartDelay(delay);
        ringAnimator = progress;
        progress.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopRing();
    }

    /**
     * Cancels the ring loop without the end listener, which would start it again.
     */
    private void stopRing() {
        if (ringAnimator != null) {
            ringAnimator.removeAllListeners();
            ringAnimator.cancel();
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        if (state == CHECK) {
            //勾勾
            final int w = getWidth();
            final int h = getHeight();
            // Rotating 45° about the centre turns the horizontal left bar and the vertical right
            // bar into the two strokes of a check.
            canvas.rotate(45f, w / 2, h / 2);
            final int hc = (int) (w / 1.2);
            final int vc = (int) (h / 1.4);

            final RectF left = new RectF();
            if (checkLeftLength > 0) {
                left.left = (hc - checkGapX) / 2 + lineWidth;
                left.right = left.left + dpToPx(checkLeftLength);
                left.top = (vc + checkOffsetY) / 2;
                left.bottom = left.top + lineWidth;
                canvas.drawRoundRect(left, cornerRadius, cornerRadius, strokePaint);
            }

            if (checkRightLength > 0) {
                final RectF right = new RectF();
                // The bottom sits 1 px above the left bar's lower edge, so the two bars meet at
                // the corner.
                right.bottom = (vc + checkOffsetY) / 2 + lineWidth - 1;
                right.left = (hc + checkGapX) / 2;
                right.right = right.left + lineWidth;
                right.top = right.bottom - dpToPx(checkRightLength);
                canvas.drawRoundRect(right, cornerRadius, cornerRadius, strokePaint);
            }

        } else {
            Rect clip = canvas.getClipBounds();
            float left;
            float right;
            float top;
            float bottom;
            // Fits a square into the clip bounds, centred along the longer side. A 120×80 clip at
            // the origin gives an offset of 20, so the square spans x 20 to 100 over the full
            // height.
            if (clip.width() > clip.height()) {
                float offset = clip.width() / 2 - clip.height() / 2;
                left = clip.left + offset;
                right = clip.right - offset;
                top = clip.top;
                bottom = clip.bottom;
            } else if (clip.width() < clip.height()) {
                float offset = clip.height() / 2 - clip.width() / 2;
                left = clip.left;
                right = clip.right;
                top = clip.top + offset;
                bottom = clip.bottom - offset;
            } else {
                left = clip.left;
                right = clip.right;
                top = clip.top;
                bottom = clip.bottom;
            }

            // Insets the square by 2 dp on each side before drawing the arc.
            final RectF rectF = new RectF(left + dpToPx(2), top + dpToPx(2), right - dpToPx(2), bottom - dpToPx(2));
            canvas.drawArc(rectF, startAngle, sweepAngle, false, ringPaint);

        }

        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        final int specSizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
        final int specSizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        // Only EXACTLY takes the spec size; any other mode uses the padding plus the 30 dp content
        // size.
        if (specModeWidth == MeasureSpec.EXACTLY) {
            width = specSizeWidth;
        } else {

            width = (int) (getPaddingLeft() + contentWidth + getPaddingRight());
        }
        if (specModeHeight == MeasureSpec.EXACTLY) {

            height = specSizeHeight;
        } else {
            height = (int) (getPaddingTop() + contentHeight + getPaddingBottom());
        }
        setMeasuredDimension(width, height);
    }
}
