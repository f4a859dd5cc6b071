// Stand-in for MPAndroidChart (not served by the registry): easing curves for chart animations.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public final class Easing {
    private Easing() {}

    public interface EasingFunction extends TimeInterpolator {}

    /** Exponential ease-in-out: slow at both ends, fastest in the middle. */
    public static final EasingFunction EaseInOutExpo = t -> {
        if (t <= 0f) return 0f;
        if (t >= 1f) return 1f;
        return t < 0.5f
                ? 0.5f * (float) Math.pow(2, 10 * (2 * t - 1))
                : 0.5f * (2f - (float) Math.pow(2, -10 * (2 * t - 1)));
    };
}
