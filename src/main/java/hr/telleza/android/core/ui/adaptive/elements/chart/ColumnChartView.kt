/*
 * Draws column chart data on an MPAndroidChart bar chart in one of three modes, chosen by the
 * data's columnType string: side-by-side clustered columns, stacked sections, or scattered stacked
 * bars. updateChart turns ColumnChartData into BarDataSets, or into fixed placeholder sets when
 * the data carries a caption. It hands them to one of three private setters, which size the x
 * axis, install the data and start a Y-phase animation that also fades the summary text. The
 * current mode is kept in columnType so that onValueSelected can widen a tap to the whole cluster
 * or stack, and setOffset drives the same phase and fade directly.
 */
package hr.telleza.android.core.ui.adaptive.elements.chart

import android.graphics.DashPathEffect
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.Utils
import app.view.ChartViewBase
import app.view.LegendColorGroup
import app.chart.RoundedBarChartRenderer
import app.chart.XAxisLabelRenderer
import com.github.mikephil.charting.components.XAxis.XAxisPosition
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import app.binding2.ChartBindingBase
import dem2.droid.rs.erste.R
import hr.telleza.android.ae.core.screens.AEScreenFragment
import app.chart.bubble.BubbleColumnMarker
import hr.telleza.services.ae.core.ui.android.model.ChartAxisMark
import hr.telleza.services.ae.core.ui.android.model.ChartData
import hr.telleza.services.ae.core.ui.android.model.ColumnChartData
import kotlin.math.abs
import kotlin.math.min
import app.adaptive.Screen
import androidx.core.content.ContextCompat

/**
 * Acts as its own value-selection listener, so tap handling depends on the mode stored by the last
 * updateChart call.
 */
class ColumnChartView(screen: Screen, viewModel: AEChartViewModel) :
    ChartViewBase(screen, viewModel), OnChartValueSelectedListener {

    /**
     * Set on every updateChart with ColumnChartData; while it is null or matches none of the three
     * constants, onValueSelected ignores taps.
     */
    private var columnType: String? = null

    /**
     * Placeholder for the clustered mode: two sets of six bars in the same K3 colour, built once
     * and reused. Because setMultiColumnData rewrites entry x values in place, these entries keep
     * their cluster positions after the first use rather than 0 to 5.
     */
    private val multiColumnEmptyDataSet: List<BarDataSet> by lazy {
        val list1 = listOf(
            BarEntry(0f, 14f),
            BarEntry(1f, 40f),
            BarEntry(2f, 70f),
            BarEntry(3f, 66f),
            BarEntry(4f, 59f),
            BarEntry(5f, 47f)
        )
        val list2 = listOf(
            BarEntry(0f, 14f),
            BarEntry(1f, 22f),
            BarEntry(2f, 54f),
            BarEntry(3f, 92f),
            BarEntry(4f, 33f),
            BarEntry(5f, 92f)
        )

        val color = ContextCompat.getColor(context, R.color.K3)

        val bar1 = BarDataSet(list1,"Bar 1").apply {
            this.color = color
            setDrawValues(false)
        }
        val bar2 = BarDataSet(list2,"Bar 2").apply {
            this.color = color
            setDrawValues(false)
        }

        listOf(bar1, bar2)
    }

    /**
     * Placeholder for the empty stacked and scattered modes: one set of six unstacked bars, shared
     * by both modes.
     */
    private val multiSectionEmptyDataSet: BarDataSet by lazy {
        val list = listOf(
            BarEntry(0f, 66f),
            BarEntry(1f, 41f),
            BarEntry(2f, 70f),
            BarEntry(3f, 11f),
            BarEntry(4f, 60f),
            BarEntry(5f, 48f)
        )

        val color = ContextCompat.getColor(context, R.color.K3)

        BarDataSet(list,"").apply {
            this.color = color
            setDrawValues(false)
        }
    }

    /**
     * Kept so updateChart can pass axis marks to the custom label renderer after setup.
     */
    private var xAxisRenderer: XAxisLabelRenderer? = null

    /**
     * The base class holds the binding untyped; this cast only holds after init has assigned the
     * inflated ChartBindingBase.
     */
    private val chartBinding: ChartBindingBase
        get() = binding as ChartBindingBase

    init {
        binding = DataBindingUtil.inflate<ChartBindingBase>(
            LayoutInflater.from(context),
            R.layout.view_column_chart, this, true
        )
        // 14 is the binding variable id of the view model
        chartBinding.setVariable(14, viewModel)

        periodsView = chartBinding.legend.periods

        // Top offset leaves room above the bars and the bottom offset leaves room under the x
        // labels; the scattered mode without a caption replaces these.
        chartBinding.barChart.apply {
            setExtraOffsets(
                0f,
                resources.getDimension(R.dimen.marginXXLarge),
                0f,
                Utils.convertDpToPixel(22f)
            )

            setRenderer(RoundedBarChartRenderer(this))
            setOnChartValueSelectedListener(this@ColumnChartView)

            setClipValuesToContent(false)
            setDrawGridBackground(false)
            setDrawBarShadow(false)

            setPinchZoom(false)
            setDoubleTapToZoomEnabled(false)

            description.isEnabled = false
            axisRight.isEnabled = false
            legend.isEnabled = false

            // Dragging is what lets the user scroll once a setter limits the visible x range.
            setDragEnabled(true)

            xAxis.apply {
                setDrawGridLines(false)
                setDrawLabels(true)
                textColor = ContextCompat.getColor(screen.requireContext(), R.color.P0)
                position = XAxisPosition.BOTTOM
                // Granularity 2 is the clustered-mode value; updateChart sets granularity again
                // for each mode.
                granularity = 2f
                textSize = Utils.convertDpToPixel(12f)
                yOffset = Utils.convertDpToPixel(8f)
            }
            val labelRenderer = XAxisLabelRenderer(this)
            xAxisRenderer = labelRenderer
            setXAxisRenderer(labelRenderer)

            // The left axis shows only dashed grid lines and a zero line, with labels and axis
            // line off, and bars always start from 0.
            axisLeft.apply {
                setGridDashedLine(DashPathEffect(floatArrayOf(Utils.convertDpToPixel(4f), Utils.convertDpToPixel(4f)), 0f))
                gridColor = ContextCompat.getColor(screen.requireContext(), R.color.K4)
                gridLineWidth = Utils.convertDpToPixel(1f)

                axisMinimum = 0f

                zeroLineColor = ContextCompat.getColor(screen.requireContext(), R.color.P0)
                zeroLineWidth = Utils.convertDpToPixel(1f)

                // Six labels give six grid positions even though the labels themselves are not
                // drawn.
                labelCount = 6

                setDrawTopYLabelEntry(false)
                setDrawAxisLine(false)
                setDrawZeroLine(true)
                setDrawLabels(false)
            }

            //Setup marker
            BubbleColumnMarker(screen.requireContext()).also {
                it.setChartView(chartBinding.barChart)
                chartBinding.barChart.marker = it
            }
        }
    }

    /**
     * Input that is not ColumnChartData, or whose columnType is none of the three constants,
     * leaves the chart as it was, apart from the stored columnType.
     */
    override fun updateChart(chartData: ChartData) {
        (chartData as? ColumnChartData)?.let { data ->

            columnType = data.columnType

            (chartBinding.barChart.marker as BubbleColumnMarker).amountFormat = data.amountFormat

            // Each branch first clears highlights and sets x-axis spacing, because the same chart
            // instance is reused across modes.
            when (data.columnType) {
                COLUMN_MULTI_COLUMN -> {

                    chartBinding.barChart.apply {
                        highlightValues(null)
                        xAxis.apply {
                            granularity = 2f
                            labelCount = 10
                            spaceMin = 0f
                        }
                        if (chartData.caption != null) {
                            //No data has been passed. Just show placeholder data
                            setMultiColumnData(multiColumnEmptyDataSet)
                            // Must follow the setter, since the setter calls refresh(), which
                            // clears emptyState.
                            emptyState = true
                        } else {
                            val dataSets = arrayListOf<BarDataSet>()
                            val labels =
                                arrayListOf<ChartAxisMark>()

                            // Keyed by column position inside a group; the colour kept for a
                            // position is that of the first column met there, and later colours at
                            // that position are ignored.
                            val colorIdAndItemsPair = hashMapOf<Int, LegendColorGroup>()

                            // Columns are grouped by their position inside each group, and each
                            // position becomes one data set. Only the first section of a column is
                            // used, and a group without a column at a position gets a zero-height
                            // bar there.
                            data.columnGroups.forEachIndexed { groupIndex, columnGroup ->
                                columnGroup.columns.forEachIndexed { index, column ->
                                    column.sections.firstOrNull()?.let {
                                        val barEntry = BarEntry(
                                            groupIndex.toFloat(),
                                            it.value.toFloat(),
                                            columnGroup.bubbleLabel
                                        )
                                        if (colorIdAndItemsPair.containsKey(index)) {
                                            colorIdAndItemsPair[index]?.items?.add(barEntry)
                                        } else {
                                            colorIdAndItemsPair[index] =
                                                LegendColorGroup(it.color, mutableListOf(barEntry))
                                        }
                                    }
                                }
                            }

                            colorIdAndItemsPair.entries.forEach { colorItemsPairEntry ->
                                val colorId = colorItemsPairEntry.value.color
                                // Matching on x == groupIndex works here because these entries are
                                // new and their x has not yet been rewritten by
                                // setMultiColumnData. Example: with three groups and a position
                                // present only in groups 0 and 2, group 1 gets a zero bar, so
                                // every set has exactly one entry per group.
                                val items = data.columnGroups.indices.map { groupIndex ->
                                    colorItemsPairEntry.value.items.firstOrNull { it.x == groupIndex.toFloat() }
                                        ?: BarEntry(groupIndex.toFloat(), 0f, data.columnGroups[groupIndex].bubbleLabel)
                                }
                                val set = BarDataSet(items, "")

                                // The colour name from the data is resolved through the screen's
                                // findIdByName, which needs the screen to be an AEScreenFragment.
                                set.color = (screen as AEScreenFragment<*, *>).findIdByName(colorId)
                                set.setDrawValues(false)

                                dataSets.add(set)
                            }

                            // Only even steps add a mark, so group g gets a mark at 2 * (2g + 1) =
                            // 4g + 2. With two sets a cluster is 4 units wide, so marks fall at 2,
                            // 6, 10, which are the cluster centres.
                            for (entry in 0 until data.columnGroups.size * 2) {
                                if (entry % 2 == 0)
                                    labels.add(
                                        ChartAxisMark(
                                            2 * (entry + 1),
                                            data.columnGroups[entry / 2].label
                                        )
                                    )
                            }

                            xAxisRenderer?.setMarks(labels)

                            setMultiColumnData(dataSets)
                        }
                    }
                }
                // Stacked mode uses one bar per group at x = group index, with half a unit of
                // space before the first bar.
                COLUMN_MULTI_SECTION -> {
                    chartBinding.barChart.apply {
                        highlightValues(null)
                        xAxis.apply {
                            granularity = 1f
                            spaceMin = 0.5f
                            labelCount = 6
                        }
                        if (chartData.caption != null) {
                            setMultiSectionData(multiSectionEmptyDataSet)
                            emptyState = true
                        } else {
                            // Stack colours come from the first group that has a column with
                            // sections, and they apply to each stack position in every bar.
                            // Example: sections of colours a, b, c give colours [a, b, c] for
                            // stack indices 0 to 2.
                            var colors = listOf<Int>()
                            val values = arrayListOf<BarEntry>()
                            val labels =
                                arrayListOf<ChartAxisMark>()

                            data.columnGroups.forEachIndexed { index, columnGroup ->
                                columnGroup.columns.firstOrNull()?.let {

                                    if (colors.isEmpty()) {
                                        colors =
                                            it.sections.map { section -> (screen as AEScreenFragment<*, *>).findIdByName(
                                                section.color
                                            ) }
                                    }

                                    // Only the first column of a group is used, and its section
                                    // values become the stack. Groups with no column add no entry
                                    // and leave no gap in x.
                                    values.add(
                                        BarEntry(
                                            index.toFloat(),
                                            it.sections.map { section -> section.value.toFloat() }
                                                .toFloatArray(),
                                            columnGroup.bubbleLabel
                                        )
                                    )
                                }
                            }

                            // Labels are added for every group, including groups that added no
                            // bar.
                            for (index in 0 until data.columnGroups.size) {
                                labels.add(
                                    ChartAxisMark(
                                        index,
                                        data.columnGroups[index].label
                                    )
                                )
                            }

                            xAxisRenderer?.setMarks(labels)

                            val set1 = BarDataSet(values, "")
                            set1.colors = colors
                            set1.setDrawValues(false)

                            setMultiSectionData(set1)
                        }
                    }
                }
                // Scattered mode builds the same stacked entries as the stacked mode but sets no
                // axis marks.
                COLUMN_MULTI_COLUMN_SCATTERED -> {
                    chartBinding.barChart.apply {
                        xAxis.apply {
                            granularity = 1f
                            spaceMin = 0.5f
                        }

                        highlightValues(null)
                        // Reads the caption held by the binding rather than the chartData
                        // argument. With no caption there, the axis line, zero line and grid are
                        // hidden and 8 dp side offsets replace the init offsets; otherwise six x
                        // labels are requested.
                        if ((chartBinding.chartData?.caption) == null) {
                            xAxis.setDrawAxisLine(false)
                            axisLeft.apply {
                                setDrawZeroLine(false)
                                setDrawGridLines(false)
                            }
                            setExtraOffsets(
                                Utils.convertDpToPixel(8f),
                                resources.getDimension(R.dimen.marginXXLarge),
                                Utils.convertDpToPixel(8f),
                                Utils.convertDpToPixel(2f),
                            )

                        }else{
                            xAxis.labelCount = 6
                        }
                        if (chartData.caption != null) {
                            setMultiColumnScatteredData(multiSectionEmptyDataSet)
                            emptyState = true
                        } else {
                            var colors = listOf<Int>()
                            val values = arrayListOf<BarEntry>()

                            data.columnGroups.forEachIndexed { index, columnGroup ->
                                columnGroup.columns.firstOrNull()?.let {

                                    if (colors.isEmpty()) {
                                        colors =
                                            it.sections.map { section ->
                                                (screen as AEScreenFragment<*, *>).findIdByName(
                                                    section.color
                                                )
                                            }
                                    }

                                    values.add(
                                        BarEntry(
                                            index.toFloat(),
                                            it.sections.map { section -> section.value.toFloat() }
                                                .toFloatArray(),
                                            columnGroup.bubbleLabel
                                        )
                                    )
                                }
                            }

                            val set1 = BarDataSet(values, "")
                            set1.colors = colors
                            set1.setDrawValues(false)

                            setMultiColumnScatteredData(set1)
                        }
                    }
                }
            }
        }
    }

    /**
     * Puts the chart in its non-empty state at full phase; each data setter calls this before
     * starting its phase animation.
     */
    override fun refresh() {
        chartBinding.barChart.apply {
            emptyState = false
            currentPhase = 1f
        }
    }

    /**
     * Widens a single tap so the whole stack or cluster it belongs to is highlighted.
     */
    override fun onValueSelected(e: Entry, h: Highlight) {
        when (columnType) {
            COLUMN_MULTI_SECTION -> {
                val selectedEntry = e as BarEntry
                // Highlights each stack segment of the tapped bar in data set 0. Example: a bar
                // with three sections gives (x, 0, 0), (x, 0, 1), (x, 0, 2); an unstacked bar with
                // null yVals gives a single highlight.
                val selectionArray = (selectedEntry.yVals ?: floatArrayOf(selectedEntry.y)).mapIndexed { index, _ ->
                    Highlight(selectedEntry.x, 0, index)
                }.toTypedArray()
                chartBinding.barChart.highlightValues(selectionArray)
            }
            COLUMN_MULTI_COLUMN -> {
                val barData = chartBinding.barChart.data as BarData
                val clusterDataSet =
                    barData.getDataSetByIndex(h.dataSetIndex)

                // Every set holds one entry per group in group order, so the index of the tapped
                // entry within its own set is also its group index.
                val itemIndex = clusterDataSet.getEntryIndex(e as BarEntry)

                barData.dataSets.let {
                    // Picks the entry at that index in every set, so all bars of the cluster light
                    // up. Sets shorter than the index are skipped, not failed on.
                    val selectionArray = it.mapIndexedNotNull { index, _ ->
                        if (itemIndex >= it[index].entryCount) return@mapIndexedNotNull null
                        val value = it[index].getEntryForIndex(itemIndex)
                        Highlight(value.x, value.y, index)
                    }.toTypedArray()

                    chartBinding.barChart.highlightValues(selectionArray)
                }

            }
            COLUMN_MULTI_COLUMN_SCATTERED -> {
                val selectedEntry = e as BarEntry
                val selectionArray = (selectedEntry.yVals ?: floatArrayOf(selectedEntry.y)).mapIndexed { index, _ ->
                    Highlight(selectedEntry.x, 0, index)
                }.toTypedArray()
                chartBinding.barChart.highlightValues(selectionArray)
            }
        }
    }

    /**
     * Nothing is done on deselection; highlights are cleared instead by the setters, updateChart
     * and setOffset.
     */
    override fun onNothingSelected() =
        Unit

    private fun setMultiColumnData(bars: List<BarDataSet>) {
        val multiColumnBarData = BarData(bars)
        multiColumnBarData.barWidth = 0.8f
        // Four axis units per entry of the first set, which matches a two-set cluster width of
        // 4.0. Six entries give 24, the limit before scrolling starts. No sets give 0.
        val groupCountRatioAdjustment = (bars.firstOrNull()?.entryCount ?: 0) * 2 * 2f

        chartBinding.barChart.apply {
            data = multiColumnBarData
            if (groupCountRatioAdjustment < 24f) {
                xAxis.axisMaximum = 24f
            } else {
                xAxis.axisMaximum = groupCountRatioAdjustment
                setVisibleXRangeMaximum(24f)
            }
        }

        // Reads back the data just assigned; a null here throws instead of grouping.
        val data = chartBinding.barChart.barData
            ?: throw RuntimeException("You need to set data for the chart before grouping bars.")

        // Real data yields one set per column position, so groups of one column give one set and
        // no groups give none. The placeholder always supplies two sets.
        val sets = data.dataSets

        // Entry count of the largest data set, 0 without sets
        val max = sets.maxByOrNull { it.entryCount }?.entryCount ?: 0

        // Half of the space around a cluster and half of the gap around each bar; together with
        // the 0.8 bar width each bar takes 1.06 units and each cluster takes 1.88 more.
        val groupSpaceHalf = 0.94f
        val barSpaceHalf = 0.13f
        val barWidthHalf = data.barWidth / 2f

        // Width of one cluster: its bars with their spaces plus the space around the cluster
        val blockWidth = (data.barWidth + 0.26f) * sets.size.toFloat() + 1.88f

        var start = 0f

        // Places bar centres cluster by cluster. Example with two sets: cluster 0 starts at 0, the
        // first bar centre is 0.94 + 0.13 + 0.4 = 1.47, the second is 2.53, and the cluster ends
        // at 4.0, so cluster 1 holds bars at 5.47 and 6.53.
        for (i in 0 until max) {
            val groupStart = start

            // Fill the space between two clusters
            start += groupSpaceHalf

            for (set in sets) {
                start = start + barSpaceHalf + barWidthHalf
                // Shorter sets still advance start, so their bars keep the same slot in later
                // clusters.
                if (i < set.entryCount) {
                    // set the x value
                    set.getEntryForIndex(i)?.x = start
                }
                start = start + barWidthHalf + barSpaceHalf
            }

            start += groupSpaceHalf

            // The steps add up to blockWidth, so this only snaps start to groupStart + blockWidth,
            // which keeps float rounding from building up over many clusters.
            val difference = blockWidth - (start - groupStart)

            if (difference > 0 || difference < 0) start += difference
        }

        // The chart must recompute its bounds after the x values change, before refresh and
        // redraw.
        multiColumnBarData.notifyDataChanged()

        chartBinding.barChart.notifyDataSetChanged()

        refresh()
        chartBinding.barChart.invalidate()

        // The Y phase grows bars from the baseline while the summary text fades in along with it.
        chartBinding.barChart.animatePhaseY {
            val value = it as Float
            chartBinding.summaryText.alpha = value
        }
    }

    /**
     * The caption check again reads the binding's chartData, matching the axis styling chosen in
     * updateChart.
     */
    private fun setMultiColumnScatteredData(barDataSet: BarDataSet) {
        if ((chartBinding.chartData?.caption) == null) {
            BarData(barDataSet).apply {
                notifyDataChanged()
                barWidth = 0.7f
            }.also { scatteredData ->
                chartBinding.barChart.apply {
                    // With spaceMin 0.5 this fixes the axis at 29.5 units whatever the entry
                    // count, with wide 0.7 bars and no visible-range limit.
                    xAxis.axisMaximum = 30f - xAxis.spaceMin
                    data = scatteredData
                }
                refresh()
                chartBinding.barChart.invalidate()
            }
        }else{
            BarData(barDataSet).apply {
                notifyDataChanged()
                barWidth = 0.26f
            }.also { scatteredData ->
                chartBinding.barChart.apply {
                    val incrementCount = barDataSet.entryCount.toFloat()
                    // Example: six entries at x 0 to 5 give an axis maximum of 5.5, half a unit
                    // past the last bar; at most six units are visible at once, so more entries
                    // scroll.
                    xAxis.axisMaximum = incrementCount - xAxis.spaceMin
                    setVisibleXRangeMaximum(min(incrementCount,6f))
                    data = scatteredData
                }
                refresh()
                chartBinding.barChart.invalidate()
            }
        }

        chartBinding.barChart.animatePhaseY {
            val value = it as Float
            chartBinding.summaryText.alpha = value
        }
    }

    /**
     * Stacked bars are 0.26 wide, and the axis is sized as in the captioned scattered case: count
     * minus spaceMin, with at most six units visible.
     */
    private fun setMultiSectionData(barDataSet: BarDataSet) {
        BarData(barDataSet).apply {
            notifyDataChanged()
            barWidth = 0.26f
        }.also { sectionData ->
            chartBinding.barChart.apply {
                val incrementCount = barDataSet.entryCount.toFloat()
                xAxis.axisMaximum = incrementCount - xAxis.spaceMin
                setVisibleXRangeMaximum(min(incrementCount,6f))
                data = sectionData
            }
            refresh()
            chartBinding.barChart.invalidate()
        }

        chartBinding.barChart.animatePhaseY {
            val value = it as Float
            chartBinding.summaryText.alpha = value
        }
    }

    /**
     * Lets the host drive the reveal by hand: the offset sets the bar phase and the summary text
     * alpha to the same value. Highlights are cleared first because they would not match partly
     * drawn bars.
     */
    override fun setOffset(offset: Float) {

        chartBinding.summaryText.alpha = offset

        chartBinding.barChart.apply {
            highlightValues(null)
            setPhaseY(offset)
            postInvalidate()
        }
    }
}

/**
 * Values of ColumnChartData.columnType that select the mode; any other value leaves the chart
 * unchanged and disables tap widening.
 */
private const val COLUMN_MULTI_COLUMN = "columnChart/multiColumn"
private const val COLUMN_MULTI_SECTION = "columnChart/multiSection"
private const val COLUMN_MULTI_COLUMN_SCATTERED = "columnChart/multiColumnScattered"
