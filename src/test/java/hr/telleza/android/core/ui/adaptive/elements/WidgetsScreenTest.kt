package hr.telleza.android.core.ui.adaptive.elements

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import app.adaptive.Screen
import com.google.android.material.tabs.TabLayout
import hr.telleza.android.core.ui.adaptive.ScreenTestSupport
import hr.telleza.android.core.ui.adaptive.elements.chart.ColumnChartView
import hr.telleza.android.core.ui.widget.ActionLogicWrapperButton
import hr.telleza.android.core.ui.widget.chart.CoreBarChart
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionLogicWrapper
import hr.telleza.services.ae.core.android.model.StyledString
import hr.telleza.services.ae.core.ui.android.model.AmountFormat
import hr.telleza.services.ae.core.ui.android.model.ColumnChartData
import hr.telleza.services.ae.core.ui.android.model.ColumnData
import hr.telleza.services.ae.core.ui.android.model.ColumnGroupData
import hr.telleza.services.ae.core.ui.android.model.ColumnSectionData
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A server screen with a label, a column chart with its periods and a simple list selector shows
 * through the element bindings; a tap on the selector runs its action, whose value the selector
 * then shows.
 */
@RunWith(RobolectricTestRunner::class)
class WidgetsScreenTest : ScreenTestSupport() {

    private fun box(view: View) = IntArray(2).also { view.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }

    private fun TabLayout.labels() = (0 until tabCount).map { getTabAt(it)!!.text.toString() }

    @Test
    fun chartLabelAndSelectorShowAndTheSelectorTakesItsValue() {
        val activity = open("demo/widgets")
        val texts = activity.all().filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(texts.toString(), texts.containsAll(listOf("Spending", "0 EUR", "500 EUR", "Choose account")))
        val periods = activity.all().filterIsInstance<TabLayout>().single()
        assertEquals(listOf("May", "June"), periods.labels())
        assertEquals(1, periods.selectedTabPosition)

        activity.tap("Choose account")
        assertTrue(activity.all().filterIsInstance<TextView>().any { it.text == "HR1723600001101234565" })
    }

    @Test
    fun aChartFetchedInTheSessionShowsTheAccountsAsColumns() {
        val chart = open("demo/balances").all().filterIsInstance<ColumnChartView>().single()
        val periods = views(chart).filterIsInstance<TabLayout>().single()
        assertEquals(listOf("HR1723600001101234565", "HR6523400093210987654"), periods.labels())
        // The account tabs stand above the columns, not over them.
        val bars = views(chart).single { it is CoreBarChart }
        assertTrue(!Rect.intersects(box(bars), box(periods)))
    }

    @Test
    fun aGroupWithFewerColumnsLeavesTheNextGroupsColumnsInTheirOwnCluster() {
        val chart = open("demo/balances").all().filterIsInstance<ColumnChartView>().single()
        fun group(name: String, vararg values: Int) = ColumnGroupData().apply {
            label = name
            bubbleLabel = StyledString()
            columns = values.map { v -> ColumnData().apply { sections = listOf(ColumnSectionData(BigDecimal(v)).apply { color = "#2E7D32" }) } }
        }
        chart.updateChart(ColumnChartData().apply {
            columnType = "columnChart/multiColumn"
            amountFormat = AmountFormat().apply { grpSym = "."; decSym = "," }
            columnGroups = listOf(group("May", 10), group("June", 20, 30))
        })
        // June's second column stands in June's cluster, the second one (x from 4 to 8).
        val second = views(chart).filterIsInstance<CoreBarChart>().single().barData.getDataSetByIndex(1)
        assertTrue((0 until second.entryCount).map { second.getEntryForIndex(it) }.single { it.y == 30f }.x > 4f)
    }

    @Test
    fun groupsOfOneColumnOrNoGroupsStillDrawTheChart() {
        val chart = open("demo/balances").all().filterIsInstance<ColumnChartView>().single()
        val bars = views(chart).filterIsInstance<CoreBarChart>().single()
        fun data(vararg values: Int) = ColumnChartData().apply {
            columnType = "columnChart/multiColumn"
            amountFormat = AmountFormat().apply { grpSym = "."; decSym = "," }
            columnGroups = values.map { v -> ColumnGroupData().apply {
                label = "May"
                bubbleLabel = StyledString()
                columns = listOf(ColumnData().apply { sections = listOf(ColumnSectionData(BigDecimal(v)).apply { color = "#2E7D32" }) })
            } }
        }
        chart.updateChart(data(10, 20))
        assertEquals(listOf(10f, 20f), (0 until 2).map { bars.barData.getDataSetByIndex(0).getEntryForIndex(it).y })
        chart.updateChart(data())
        bars.draw(Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)))
        assertEquals(0, bars.barData.dataSetCount)
    }

    @Test
    fun anImageActionWhoseLogicHoldsIsShownAndEnabled() {
        val screen = open("demo/widgets").supportFragmentManager.fragments.filterIsInstance<Screen>().first()
        // Without logic both logics hold by default.
        val button = ActionLogicWrapperButton(screen, ActionLogicWrapper().apply { action = ActionAbstract() })
        assertEquals(View.VISIBLE, button.visibility)
        assertTrue(button.isEnabled)
    }

    @Test
    fun aProgressStepperShowsItsCardNumberAndPinSteps() {
        val texts = open("demo/activateCard").all().filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(texts.toString(), texts.containsAll(listOf("Card number", "Card PIN")))
    }
}
