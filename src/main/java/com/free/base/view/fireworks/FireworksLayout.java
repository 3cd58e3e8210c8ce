/*
 * Inflates a layout holding five FireworksView bursts and starts them on a schedule. rightDown,
 * leftDown and rightTop start at once, midTop after 600 ms and leftTop after 800 ms.
 */
package com.free.base.view.fireworks;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.free.base.R;

public class FireworksLayout extends FrameLayout {

	private FireworksView leftTop, midTop, rightTop, leftDown, rightDown;

	public FireworksLayout(Context context) {
		this(context, null);
	}

	public FireworksLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FireworksLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	private void initViews() {
		// The layout must contain all five ids; a missing one leaves its field null, and
		// playFireworks then throws NullPointerException.
		View.inflate(getContext(), R.layout.credit_fireworks_layout, this);
		leftTop = findViewById(R.id.left_top);
		midTop = findViewById(R.id.mid_top);
		rightTop = findViewById(R.id.right_top);
		leftDown = findViewById(R.id.left_down);
		rightDown = findViewById(R.id.right_down);
	}

	public void playFireworks() {
		rightDown.startWithDelay(0);
		leftDown.startWithDelay(0);
		rightTop.startWithDelay(0);
		midTop.startWithDelay(600);
		leftTop.startWithDelay(800);
	}
}
