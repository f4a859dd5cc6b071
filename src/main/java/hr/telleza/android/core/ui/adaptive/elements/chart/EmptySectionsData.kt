/*
 * Supplies a fresh list of three column sections, each with a zero value, every time it is invoked
 * as a function.
 */
package hr.telleza.android.core.ui.adaptive.elements.chart

import hr.telleza.services.ae.core.ui.android.model.ColumnSectionData
import java.math.BigDecimal

object EmptySectionsData : () -> List<ColumnSectionData> {
    override fun invoke(): List<ColumnSectionData> {
        return listOf(
            ColumnSectionData(BigDecimal.ZERO),
            ColumnSectionData(BigDecimal.ZERO),
            ColumnSectionData(BigDecimal.ZERO))
    }
}
