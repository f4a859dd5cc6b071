// Stand-in for MPAndroidChart (not served by the registry): an axis, its range, label values,
// grid and limit lines.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    protected int mGridColor = Color.GRAY;
    protected float mGridLineWidth = 1f;
    protected int mAxisLineColor = Color.GRAY;
    protected float mAxisLineWidth = 1f;
    public float[] mEntries = new float[0];
    public int mEntryCount;
    public int mDecimals;
    protected int mLabelCount = 6;
    protected float mGranularity = 1f;
    protected boolean mGranularityEnabled = false;
    protected boolean mDrawGridLines = true;
    protected boolean mDrawAxisLine = true;
    protected boolean mDrawLabels = true;
    protected DashPathEffect mGridDashPathEffect;
    protected List<LimitLine> mLimitLines = new ArrayList<>();
    protected boolean mDrawLimitLineBehindData = false;
    protected boolean mCustomAxisMin = false;
    protected boolean mCustomAxisMax = false;
    public float mAxisMaximum = 0f;
    public float mAxisMinimum = 0f;
    public float mAxisRange = 0f;
    protected float mSpaceMin = 0f;
    protected float mSpaceMax = 0f;

    /** Sets the range from the data's minimum and maximum, unless fixed by the caller. */
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? mAxisMinimum : dataMin - mSpaceMin;
        float max = mCustomAxisMax ? mAxisMaximum : dataMax + mSpaceMax;
        if (Math.abs(max - min) == 0f) { max += 1f; min -= 1f; }
        mAxisMinimum = min;
        mAxisMaximum = max;
        mAxisRange = Math.abs(max - min);
    }

    public String getFormattedLabel(int index) {
        if (index < 0 || index >= mEntryCount) return "";
        StringBuilder pattern = new StringBuilder("###,###,##0");
        if (mDecimals > 0) {
            pattern.append('.');
            for (int i = 0; i < mDecimals; i++) pattern.append('0');
        }
        return new DecimalFormat(pattern.toString()).format(mEntries[index]);
    }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
        mAxisRange = Math.abs(mAxisMaximum - min);
    }

    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
        mAxisRange = Math.abs(max - mAxisMinimum);
    }

    /** The minimum follows the data again. */
    public void resetAxisMinimum() {
        mCustomAxisMin = false;
    }

    public float getAxisMinimum() { return mAxisMinimum; }

    public float getSpaceMin() { return mSpaceMin; }

    public void setSpaceMin(float space) { mSpaceMin = space; }

    public void setGridDashedLine(DashPathEffect effect) { mGridDashPathEffect = effect; }

    public void setDrawLimitLinesBehindData(boolean enabled) { mDrawLimitLineBehindData = enabled; }

    public void removeAllLimitLines() { mLimitLines.clear(); }

    public float getAxisMaximum() { return mAxisMaximum; }

    public void setLabelCount(int count) { mLabelCount = Math.max(2, Math.min(25, count)); }

    public int getLabelCount() { return mLabelCount; }

    public float getGranularity() { return mGranularity; }

    public void setGranularity(float granularity) { mGranularity = granularity; mGranularityEnabled = true; }

    public boolean isGranularityEnabled() { return mGranularityEnabled; }

    public int getGridColor() { return mGridColor; }

    public void setGridColor(int color) { mGridColor = color; }

    public float getGridLineWidth() { return mGridLineWidth; }

    public void setGridLineWidth(float width) { mGridLineWidth = width; }

    public int getAxisLineColor() { return mAxisLineColor; }

    public float getAxisLineWidth() { return mAxisLineWidth; }

    public boolean isDrawGridLinesEnabled() { return mDrawGridLines; }

    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }

    public boolean isDrawAxisLineEnabled() { return mDrawAxisLine; }

    public void setDrawAxisLine(boolean enabled) { mDrawAxisLine = enabled; }

    public boolean isDrawLabelsEnabled() { return mDrawLabels; }

    public void setDrawLabels(boolean enabled) { mDrawLabels = enabled; }

    public DashPathEffect getGridDashPathEffect() { return mGridDashPathEffect; }

    public List<LimitLine> getLimitLines() { return mLimitLines; }

    public void addLimitLine(LimitLine line) { mLimitLines.add(line); }

    public boolean isDrawLimitLinesBehindDataEnabled() { return mDrawLimitLineBehindData; }
}
