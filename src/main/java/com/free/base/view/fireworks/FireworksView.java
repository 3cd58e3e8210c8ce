/*
 * Draws radial lines around the view's centre and animates them once. startAnimation chains three
 * phases: a grow phase moves each line's outer end from the centre to the edge, a shrink phase
 * moves the inner end out to meet it while the view scales up, and a fade follows. The animators
 * write lineEndY and centerY, which onDraw reads through drawStar. Nothing is drawn until
 * startWithDelay has run startAnimation.
 */
package com.free.base.view.fireworks;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.free.base.R;

public class FireworksView extends View {
	private int startX, startY, endY, lineEndY, endX;

	private int duration = 400;

	/** 线的宽度 */
	private int strokeWidth = 6;

	private Paint paint;

	boolean started = false;

	/** 方向 */
	private int direction = 1;

	/** 线的数目 */
	private int lineCount = 6;

	/** 控件的宽高与中心Y */
	private int viewWidth, viewHeight, centerY;

	public FireworksView(Context context) {
		this(context, null);
	}

	public FireworksView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FireworksView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Each attribute falls back to its field's initial value, except starDirection, which
		// falls back to 0 rather than 1.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FireworksView);
		strokeWidth = typedArray.getInt(R.styleable.FireworksView_paintlineWidth, 6);
		duration = typedArray.getInt(R.styleable.FireworksView_duration, 400);
		lineCount = typedArray.getInt(R.styleable.FireworksView_lineCount, 6);
		direction = typedArray.getInt(R.styleable.FireworksView_starDirection, 0);
		typedArray.recycle();
		initPaint();
	}

	private void startAnimation() {
		started = true;

		// Moves the outer end from the centre to the top of the unrotated frame; with viewHeight
		// 200 it runs from 100 to 0.
		ValueAnimator lineGrowAnim = ValueAnimator.ofInt(viewHeight >> 1, 0);
		lineGrowAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animator) {
				lineEndY = (Integer) animator.getAnimatedValue();
				invalidate();
				// Near its full length the line's start leaves the centre, and the shrink below moves
				// it on to the end.
				if (lineEndY <= 8) {
					centerY = (viewHeight >> 1) - 15;
				}
			}
		});
		lineGrowAnim.setDuration(duration);

		// With viewHeight 200 the grow phase leaves centerY at 85 and this runs from 83 to 0,
		// pulling the inner end out to the outer one.
		ValueAnimator lineShrinkAnim = ValueAnimator.ofInt((viewHeight >> 1) - 17, 0);
		lineShrinkAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animator) {
				centerY = (Integer) animator.getAnimatedValue();
				invalidate();
			}
		});

		lineShrinkAnim.setDuration(duration);

		ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(this, "scaleX", 1, 1.3f);
		scaleXAnim.setDuration(duration);

		ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(this, "scaleY", 1, 1.3f);
		scaleYAnim.setDuration(duration);

		ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(this, "alpha", 1, 0);
		alphaAnim.setDuration(200);

		AnimatorSet animatorSet = new AnimatorSet();
		// Grow runs first, then shrink and both scales run together, and the fade follows shrink,
		// so with the default 400 ms a burst lasts about 1000 ms.
		animatorSet
		.play(lineShrinkAnim).after(lineGrowAnim)
		.with(scaleXAnim).with(scaleYAnim);
		animatorSet.play(alphaAnim).after(lineShrinkAnim);
		animatorSet.start();
	}

	private void drawStar(Canvas canvas) {
		startX = viewWidth >> 1;
		startY = centerY;
		endX = viewWidth >> 1;
		endY = lineEndY;
		canvas.drawLine(startX, startY, endX, endY, paint);
		// Round dots cap both ends; with strokeWidth 6 the radius is 3 and the outer dot sits 1 px
		// further along.
		canvas.drawCircle(startX, startY, strokeWidth >> 1, paint);
		canvas.drawCircle(endX, endY + (strokeWidth >> 2), strokeWidth >> 1, paint);
	}

	private void initPaint() {
		paint = new Paint();
		paint.setColor(getResources().getColor(R.color.colorPrimary));
		paint.setAntiAlias(true);
		paint.setStrokeWidth(strokeWidth);
	}

	/** 延迟时间开始动画 */
	public void startWithDelay(int delay) {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				startAnimation();
			}
		}, delay);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!started) {
			return;
		}
		super.onDraw(canvas);
		if (direction == 1) {
			canvas.rotate(-150, viewWidth / 2, viewHeight / 2);
		} else {
			canvas.save();
			// Starts 30 degrees in and turns 60 degrees about the centre per line, so the default
			// six lines fill the circle; restore undoes the turns.
			canvas.rotate(30, viewWidth / 2, viewHeight / 2);
			for (int i = 0; i < lineCount; i++) {
				drawStar(canvas);
				//旋转下一条
				canvas.rotate(60, viewWidth / 2, viewHeight / 2);
			}
			canvas.restore();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = getMeasuredWidth();
		viewHeight = getMeasuredHeight();
		lineEndY = 0;
		centerY = viewHeight >> 1;

	}
}
