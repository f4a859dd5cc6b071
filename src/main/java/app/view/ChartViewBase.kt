/*
 * Abstract FrameLayout base for chart views built from a Screen and an AEChartViewModel.
 * Subclasses assign the binding, may assign periodsView, and draw in updateChart. Assigning data
 * pushes it into the binding, toggles the period tabs, builds a legend popup when there is a
 * legend but no caption, and reports the collapsed state to the view model before redrawing. The
 * binding must be assigned before data is set, or the setter throws.
 */
package app.view

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.tabs.TabLayout
import dem2.droid.rs.erste.R
import app.adaptive.Screen
import app.binding2.TitleItemsBinding
import app.hooks.AppHooks
import app.binding.text.TextBindingAdapter
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.android.core.ui.adaptive.elements.chart.AEChartViewModel
import hr.telleza.services.ae.core.ui.android.model.ChartData

abstract class ChartViewBase(
        val screen: Screen,
        val viewModel: AEChartViewModel
) : FrameLayout(
        screen.requireContext()
) {

    val inflater: LayoutInflater = LayoutInflater.from(context)

    lateinit var binding: ViewDataBinding

    var data: ChartData? = null
        get() = field
        set(value) {
            // A null value is stored, but the binding, tabs, legend and chart keep their previous
            // state.
            field = value
            if (value != null) {
                // 3 is the binding variable id of the chart data
                binding.setVariable(3, value)
                // A caption hides the period tabs but keeps their space (INVISIBLE); without a
                // caption they are visible. Nothing happens while periodsView is null.
                periodsView?.visibility = if (value.caption != null) View.INVISIBLE else View.VISIBLE

                val legend = value.chartLegend
                // The popup is built only for a legend without a caption, and the view model is
                // then marked collapsed; every other case marks it not collapsed.
                if (legend != null && value.caption == null) {
                    viewModel.isCollapsed.emit(true)
                    val legendBinding = DataBindingUtil.inflate<TitleItemsBinding>(
                            (context.getSystemService(
                                    Context.LAYOUT_INFLATER_SERVICE
                            ) as LayoutInflater),
                            R.layout.view_chart_legend,
                            null,
                            false
                    )
                    TextBindingAdapter.setStyledText(
                            legendBinding.label,
                            legend.title
                    )
                    // Each legend item becomes a label tinted with its color, resolved through the
                    // screen's factory; this cast requires the screen to be an AEScreenFragment.
                    legend.items.forEach {
                        val label = AppHooks.createChartLabelView(context)
                        val factory = (screen as AEScreenFragment<*, *>).factory
                        TextBindingAdapter.setTint(label, ColorStateList.valueOf(TextBindingAdapter.resolveColor(factory, it.color)))
                        TextBindingAdapter.setStyledText(label, it.label)
                        legendBinding.container.addView(label)
                    }
                    // Each qualifying assignment creates a new popup and overwrites the previous
                    // reference.
                    legendPopup = PopupWindow(
                            legendBinding.root,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    legendPopup?.elevation = 5f
                } else {
                    viewModel.isCollapsed.emit(false)
                }
                // The chart is redrawn last, after the binding, tabs and legend are updated.
                updateChart(value)
            }
        }

    var legendPopup: PopupWindow? = null
    var periodsView: TabLayout? = null

    abstract fun refresh()

    open fun setOffset(value: Float) {}

    abstract fun updateChart(data: ChartData)
}
