// Stand-in for MPAndroidChart (not served by the registry): the bars of one data set as
// left, top, right, bottom values, scaled by the animation phase.
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Range;

public class BarBuffer {
    public final float[] buffer;
    protected int index = 0;
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    protected boolean mInverted = false;
    protected float mBarWidth = 1f;

    public BarBuffer(int size) { buffer = new float[size]; }

    public void setPhases(float phaseX, float phaseY) { this.phaseX = phaseX; this.phaseY = phaseY; }

    public void setInverted(boolean inverted) { mInverted = inverted; }

    public void setBarWidth(float barWidth) { mBarWidth = barWidth; }

    public int size() { return buffer.length; }

    private void addBar(float left, float top, float right, float bottom) {
        buffer[index++] = left;
        buffer[index++] = top;
        buffer[index++] = right;
        buffer[index++] = bottom;
    }

    public void feed(BarDataSet data) {
        index = 0;
        float half = mBarWidth / 2f;
        int count = (int) Math.ceil(data.getEntryCount() * phaseX);
        for (int i = 0; i < count && index < buffer.length; i++) {
            BarEntry e = data.getEntryForIndex(i);
            float x = e.getX();
            if (e.getYVals() == null) {
                float y = e.getY();
                float top = y >= 0 ? y : 0f, bottom = y <= 0 ? y : 0f;
                if (mInverted) { float t = top; top = bottom; bottom = t; }
                addBar(x - half, top * phaseY, x + half, bottom * phaseY);
            } else {
                for (Range r : e.getRanges()) {
                    float top = Math.max(r.from, r.to), bottom = Math.min(r.from, r.to);
                    if (mInverted) { float t = top; top = bottom; bottom = t; }
                    addBar(x - half, top * phaseY, x + half, bottom * phaseY);
                }
            }
        }
    }
}
