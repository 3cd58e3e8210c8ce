/*
 * Inflates the check-in credit result layout into this frame and keeps references to its credit
 * text, dots view and circle view. Each of the three constructors runs the same initViews, so the
 * lookups hold however the view is created. Three interpolators are held alongside those
 * references.
 */
package com.free.base.view.fireworks;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.free.base.R;
import com.free.base.view.likebutton.CircleView;
import com.free.base.view.likebutton.DotsView;

public class PointsResultView extends FrameLayout {

	private TextView creditView;
	private CircleView circleView;
	private DotsView dotsView;

	/**
	 * Static, so one instance of each is shared by every PointsResultView.
	 */
	private static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
	private static final AccelerateDecelerateInterpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
	/**
	 * A tension of 4 overshoots further than the default tension of 2.
	 */
	private static final OvershootInterpolator overshootInterpolator = new OvershootInterpolator(4);

	public PointsResultView(Context context) {
		super(context);
		initViews();
	}

	public PointsResultView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public PointsResultView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	private void initViews() {
		// Attaching to this frame makes the inflated views its children, so the findViewById calls
		// below can find them at once.
		LayoutInflater.from(getContext()).inflate(R.layout.check_in_credit_result, this, true);
		creditView = findViewById(R.id.tvCredit);
		dotsView = findViewById(R.id.vDotsView);
		circleView = findViewById(R.id.vCircle);
	}

}
