// Stand-in for MPAndroidChart (not served by the registry): maps data values to pixels of the
// content area (y grows upwards in values and downwards on screen).
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.Path;

public class Transformer {
    protected final ViewPortHandler mViewPortHandler;
    protected final Matrix mMatrixValueToPx = new Matrix();
    private final Matrix mInverse = new Matrix();

    public Transformer(ViewPortHandler viewPortHandler) { mViewPortHandler = viewPortHandler; }

    public void prepareMatrixValuePx(float xMin, float deltaX, float deltaY, float yMin) {
        android.graphics.RectF content = mViewPortHandler.getContentRect();
        float sx = deltaX == 0f ? 1f : content.width() / deltaX;
        float sy = deltaY == 0f ? 1f : content.height() / deltaY;
        mMatrixValueToPx.reset();
        mMatrixValueToPx.postTranslate(-xMin, -yMin);
        mMatrixValueToPx.postScale(sx, -sy);
        mMatrixValueToPx.postTranslate(content.left, content.bottom);
        mMatrixValueToPx.invert(mInverse);
    }

    public void pointValuesToPixel(float[] pts) { mMatrixValueToPx.mapPoints(pts); }

    public void pathValueToPixel(Path path) { path.transform(mMatrixValueToPx); }

    public void rectValueToPixel(android.graphics.RectF r) { mMatrixValueToPx.mapRect(r); }

    public MPPointF getPixelForValues(float x, float y) {
        float[] pts = {x, y};
        pointValuesToPixel(pts);
        return new MPPointF(pts[0], pts[1]);
    }

    public MPPointF getValuesByTouchPoint(float x, float y) {
        float[] pts = {x, y};
        mInverse.mapPoints(pts);
        return new MPPointF(pts[0], pts[1]);
    }
}
