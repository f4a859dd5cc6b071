// Stand-in for MPAndroidChart (not served by the registry): bars, whose stacked entries count with
// their positive and negative sums.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {
    private int mStackSize = 1;

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
        for (BarEntry e : mValues) {
            if (e.getYVals() != null && e.getYVals().length > mStackSize) mStackSize = e.getYVals().length;
        }
    }

    @Override
    protected void calcMinMax(BarEntry e) {
        super.calcMinMax(e);
        if (e.isStacked()) {
            mYMin = Math.min(mYMin, -e.getNegativeSum());
            mYMax = Math.max(mYMax, e.getPositiveSum());
        }
    }

    public int getStackSize() { return mStackSize; }

    public boolean isStacked() { return mStackSize > 1; }
}
