// Stand-in for MPAndroidChart (not served by the registry): holds the animation phases that the
// renderers scale the data by, and tells the listener when they change.
package com.github.mikephil.charting.animation;

import android.animation.ValueAnimator;

public class ChartAnimator {
    protected float mPhaseY = 1f;
    protected float mPhaseX = 1f;
    private final ValueAnimator.AnimatorUpdateListener mListener;

    public ChartAnimator() { this(null); }

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) { mListener = listener; }

    public float getPhaseY() { return mPhaseY; }

    public void setPhaseY(float phase) { mPhaseY = phase; }

    public float getPhaseX() { return mPhaseX; }

    public void setPhaseX(float phase) { mPhaseX = phase; }

    /** Animates the y phase from 0 to 1, redrawing through the listener on every frame. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            setPhaseY((Float) a.getAnimatedValue());
            if (mListener != null) mListener.onAnimationUpdate(a);
        });
        animator.start();
    }
}
