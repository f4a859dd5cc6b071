package app.view

import com.github.mikephil.charting.data.BarEntry

/**
 * Holds a color value together with the bars drawn in it.
 */
class LegendColorGroup(
        val color: String,
        val items: MutableList<BarEntry>
)
