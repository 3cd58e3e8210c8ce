/*
 * Interpolates between two points for a value animator, one coordinate at a time.
 */
package com.free.base.view.fireworks;

import android.animation.TypeEvaluator;

/**
 * 点的线性插值计算器
 */
public class FireworkPointEvaluator implements TypeEvaluator {
	// fraction为 0 - 1 之间
	public AnimPoint interpolate(float fraction, AnimPoint startValue, AnimPoint endValue) {
		// A linear blend, truncated to int: x from 10 to 30 at fraction 0.25 gives 15.
		float x = startValue.x + (endValue.x - startValue.x) * fraction;
		float y = startValue.y + fraction * (endValue.y - startValue.y);
		return new AnimPoint((int) x, (int) y);
	}

	@Override
	public Object evaluate(float fraction, Object startValue, Object endValue) {
		return interpolate(fraction, (AnimPoint) startValue, (AnimPoint) endValue);
	}

}
