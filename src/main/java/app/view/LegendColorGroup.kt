package app.view

import hr.telleza.services.ae.core.ui.android.model.ChartLegendItem

/**
 * Holds a color value together with a list of legend items.
 */
class LegendColorGroup(
        val color: String,
        val list: List<ChartLegendItem>
)
