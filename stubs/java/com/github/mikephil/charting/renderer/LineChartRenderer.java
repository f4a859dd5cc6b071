// Stand-in for MPAndroidChart (not served by the registry): draws lines (straight or as horizontal
// bezier curves), their fill, circles, values and highlight lines.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChartRenderer extends DataRenderer {
    protected LineChart mChart;
    protected Paint mCirclePaintInner = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Path cubicPath = new Path();
    protected Path cubicFillPath = new Path();
    /** The canvas of the current drawData call; lines and fills go onto it. */
    protected Canvas mBitmapCanvas;

    public LineChartRenderer(LineChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mCirclePaintInner.setStyle(Paint.Style.FILL);
        mCirclePaintInner.setColor(android.graphics.Color.WHITE);
    }

    @Override
    public void drawData(Canvas c) {
        mBitmapCanvas = c;
        LineData data = mChart.getLineData();
        for (LineDataSet set : data.getDataSets()) {
            if (set.getEntryCount() == 0) continue;
            mRenderPaint.setStrokeWidth(set.getLineWidth());
            if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) drawHorizontalBezier(set);
            else drawLinear(c, set);
        }
    }

    protected void drawHorizontalBezier(LineDataSet dataSet) {
        float phaseY = mAnimator.getPhaseY();
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        mXBounds.set(mChart, dataSet);
        cubicPath.reset();
        Entry prev = dataSet.getEntryForIndex(mXBounds.min);
        cubicPath.moveTo(prev.getX(), prev.getY() * phaseY);
        for (int j = mXBounds.min + 1; j <= mXBounds.range + mXBounds.min; j++) {
            Entry cur = dataSet.getEntryForIndex(j);
            float cpx = prev.getX() + (cur.getX() - prev.getX()) / 2f;
            cubicPath.cubicTo(cpx, prev.getY() * phaseY, cpx, cur.getY() * phaseY, cur.getX(), cur.getY() * phaseY);
            prev = cur;
        }
        if (dataSet.isDrawFilledEnabled()) {
            cubicFillPath.reset();
            cubicFillPath.addPath(cubicPath);
            drawCubicFill(mBitmapCanvas, dataSet, cubicFillPath, trans, mXBounds);
        }
        trans.pathValueToPixel(cubicPath);
        mRenderPaint.setColor(dataSet.getColor());
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mBitmapCanvas.drawPath(cubicPath, mRenderPaint);
    }

    protected void drawLinear(Canvas c, LineDataSet dataSet) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        mXBounds.set(mChart, dataSet);
        Path path = new Path();
        for (int j = mXBounds.min; j <= mXBounds.range + mXBounds.min; j++) {
            Entry e = dataSet.getEntryForIndex(j);
            if (j == mXBounds.min) path.moveTo(e.getX(), e.getY() * mAnimator.getPhaseY());
            else path.lineTo(e.getX(), e.getY() * mAnimator.getPhaseY());
        }
        if (dataSet.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            drawCubicFill(c, dataSet, fill, trans, mXBounds);
        }
        trans.pathValueToPixel(path);
        mRenderPaint.setColor(dataSet.getColor());
        mRenderPaint.setStyle(Paint.Style.STROKE);
        c.drawPath(path, mRenderPaint);
    }

    /** Closes the line down to zero (or the axis minimum when zero is outside the axis) and fills it. */
    protected void drawCubicFill(Canvas c, LineDataSet dataSet, Path spline, Transformer trans, XBounds bounds) {
        float min = mChart.getAxisLeft().getAxisMinimum(), max = mChart.getAxisLeft().getAxisMaximum();
        float fillMin = dataSet.getFillFormatter() != null ? dataSet.getFillFormatter().getFillLinePosition(dataSet, mChart)
                : min <= 0f && max >= 0f ? 0f : min;
        spline.lineTo(dataSet.getEntryForIndex(bounds.min + bounds.range).getX(), fillMin);
        spline.lineTo(dataSet.getEntryForIndex(bounds.min).getX(), fillMin);
        spline.close();
        trans.pathValueToPixel(spline);
        Drawable drawable = dataSet.getFillDrawable();
        int save = c.save();
        c.clipPath(spline);
        if (drawable != null) {
            drawable.setBounds((int) mViewPortHandler.getContentRect().left, (int) mViewPortHandler.getContentRect().top,
                    (int) mViewPortHandler.getContentRect().right, (int) mViewPortHandler.getContentRect().bottom);
            drawable.draw(c);
        } else {
            int color = dataSet.getColor();
            c.drawColor((dataSet.getFillAlpha() << 24) | (color & 0xffffff));
        }
        c.restoreToCount(save);
    }

    @Override
    public void drawExtras(Canvas c) {
        for (LineDataSet set : mChart.getLineData().getDataSets()) {
            if (!set.isDrawCirclesEnabled()) continue;
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(set.getColor());
            for (Entry e : set.getValues()) {
                MPPointF p = trans.getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
                c.drawCircle(p.x, p.y, set.getCircleRadius(), mRenderPaint);
                mCirclePaintInner.setColor(set.getCircleHoleColor());
                c.drawCircle(p.x, p.y, set.getCircleHoleRadius(), mCirclePaintInner);
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData data = mChart.getLineData();
        for (Highlight high : indices) {
            LineDataSet set = data.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            Entry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) continue;
            MPPointF p = mChart.getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
            high.setDraw(p.x, p.y);
            drawHighlightLines(c, p.x, p.y, set);
        }
    }

    protected void drawHighlightLines(Canvas c, float x, float y, LineDataSet set) {
        mHighlightPaint.setColor(set.getHighLightColor());
        mHighlightPaint.setStrokeWidth(set.getHighlightLineWidth());
        if (set.isVerticalHighlightIndicatorEnabled()) {
            c.drawLine(x, mViewPortHandler.getContentRect().top, x, mViewPortHandler.getContentRect().bottom, mHighlightPaint);
        }
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            c.drawLine(mViewPortHandler.getContentRect().left, y, mViewPortHandler.getContentRect().right, y, mHighlightPaint);
        }
    }

    @Override
    public void drawValues(Canvas c) {
        for (LineDataSet set : mChart.getLineData().getDataSets()) {
            if (!set.isDrawValuesEnabled()) continue;
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            for (Entry e : set.getValues()) {
                MPPointF p = trans.getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
                c.drawText(String.valueOf(e.getY()), p.x, p.y - set.getCircleRadius() - 4f, mValuePaint);
            }
        }
    }
}
