// Stand-in for MPAndroidChart (not served by the registry): draws one coloured square and label
// per data set along the chart's bottom edge.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LegendRenderer {
    protected ViewPortHandler mViewPortHandler;
    protected Legend mLegend;
    protected ChartData<?> mData;
    protected Paint mLegendLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mLegendFormPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LegendRenderer(ViewPortHandler viewPortHandler, Legend legend) {
        mViewPortHandler = viewPortHandler;
        mLegend = legend;
    }

    public void setData(ChartData<?> data) { mData = data; }

    public void renderLegend(Canvas c) {
        if (!mLegend.isEnabled() || mData == null) return;
        mLegendLabelPaint.setTextSize(mLegend.getTextSize());
        mLegendLabelPaint.setColor(mLegend.getTextColor());
        mLegendLabelPaint.setTypeface(mLegend.getTypeface());
        float x = mLegend.getXOffset();
        float y = mViewPortHandler.getChartHeight() - mLegend.getYOffset();
        for (DataSet<?> set : mData.getDataSets()) {
            float form = Utils.convertDpToPixel(set.getFormSize());
            mLegendFormPaint.setColor(set.getColor());
            c.drawRect(x, y - form, x + form, y, mLegendFormPaint);
            x += form + form / 2f;
            String label = set.getLabel() == null ? "" : set.getLabel();
            c.drawText(label, x, y, mLegendLabelPaint);
            x += mLegendLabelPaint.measureText(label) + form;
        }
    }
}
