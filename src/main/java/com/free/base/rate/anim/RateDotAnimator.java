package com.free.base.rate.anim;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The hint dot of the rate tips: it moves onto the rating bar, then taps (shrinks and grows back).
 */
public class RateDotAnimator {

    /**
     * translationX/Y are the dot's centre minus the target point, so the dot moves by their
     * negation. Returns null without a dot.
     */
    public static AnimatorSet createDotAnim(View dot, int translationX, int translationY) {
        if (dot == null) {
            return null;
        }
        float fromX = dot.getTranslationX();
        float fromY = dot.getTranslationY();
        ObjectAnimator moveX = ObjectAnimator.ofFloat(dot, "translationX", fromX, fromX - translationX);
        ObjectAnimator moveY = ObjectAnimator.ofFloat(dot, "translationY", fromY, fromY - translationY);
        AnimatorSet move = new AnimatorSet();
        move.playTogether(moveX, moveY);
        move.setDuration(600);

        ObjectAnimator tapX = ObjectAnimator.ofFloat(dot, "scaleX", 1f, 0.7f, 1f);
        ObjectAnimator tapY = ObjectAnimator.ofFloat(dot, "scaleY", 1f, 0.7f, 1f);
        AnimatorSet tap = new AnimatorSet();
        tap.playTogether(tapX, tapY);
        tap.setDuration(300);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(move, tap);
        return animatorSet;
    }
}
