// Stand-in for com.daasuu.ei.EasingInterpolator (EasingInterpolator), which is not served here.
package com.daasuu.ei;

import android.view.animation.Interpolator;

/**
 * Maps the elapsed fraction (0..1) through the standard easing curve of the given Ease.
 */
public class EasingInterpolator implements Interpolator {

    private final Ease ease;

    public EasingInterpolator(Ease ease) {
        this.ease = ease;
    }

    @Override
    public float getInterpolation(float t) {
        switch (ease) {
            case QUART_OUT:
                float u = t - 1f;
                return 1f - u * u * u * u;
            case BOUNCE_OUT:
                if (t < 1f / 2.75f) {
                    return 7.5625f * t * t;
                } else if (t < 2f / 2.75f) {
                    t -= 1.5f / 2.75f;
                    return 7.5625f * t * t + 0.75f;
                } else if (t < 2.5f / 2.75f) {
                    t -= 2.25f / 2.75f;
                    return 7.5625f * t * t + 0.9375f;
                } else {
                    t -= 2.625f / 2.75f;
                    return 7.5625f * t * t + 0.984375f;
                }
            case LINEAR:
            default:
                return t;
        }
    }
}
