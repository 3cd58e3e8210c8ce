package com.free.base.view.fireworks;

/**
 * A point on an animation path, the value FireworkPointEvaluator interpolates.
 */
public class AnimPoint {
    public float x;
    public float y;

    public AnimPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
