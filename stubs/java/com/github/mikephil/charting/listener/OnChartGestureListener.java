// Stand-in for MPAndroidChart (not served by the registry): told of taps on the chart.
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

public interface OnChartGestureListener {
    default void onChartSingleTapped(MotionEvent me) {}
}
