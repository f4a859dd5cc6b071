// Stand-in for MPAndroidChart (not served by the registry): the span of one stacked bar segment.
package com.github.mikephil.charting.highlight;

public final class Range {
    public final float from;
    public final float to;

    public Range(float from, float to) { this.from = from; this.to = to; }

    public boolean contains(float value) { return value > from && value <= to; }
}
