/*
 * Hosts one adaptive chart element. It resolves its view model lazily through Koin and, in
 * observeViewModel, subscribes to the view model's streams with the screen as lifecycle owner.
 * Data of a new type swaps in the matching chart view and its period tabs before the data is
 * passed on. Pending events toggle the legend popup, while loading and pause dismiss it.
 */
package hr.telleza.android.core.ui.adaptive.elements.chart

import app.adaptive.Screen
import android.content.ComponentCallbacks
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.view.ChartTouchListener
import app.view.ChartViewBase
import app.binding2.ChartBinding
import dem2.droid.rs.erste.R
import hr.telleza.android.ae.core.elementsvm.AEAbstractView
import hr.telleza.android.core.ui.extensions.getViewResources
import hr.telleza.services.ae.core.ui.android.model.AEChart
import org.koin.android.ext.android.getKoinScope
import app.support.KoinContext
import org.koin.core.parameter.parametersOf

class AEChartView(
    screen: Screen,
    model: AEChart) : AEAbstractView<AEChart, AEChartViewModel>(screen, model), DefaultLifecycleObserver {

    private val binding = inflateBinding(R.layout.element_ae_chart) as ChartBinding

    // Resolves the view model from the screen's Koin scope, or from the global root scope
    override val viewModel: AEChartViewModel by run {
        val parameters = { parametersOf(screen, model) }
        val owner = screen
        if (owner is ComponentCallbacks) {
            val scope = owner.getKoinScope()
            lazy<AEChartViewModel>(LazyThreadSafetyMode.SYNCHRONIZED) {
                scope.get(AEChartViewModel::class, null, parameters)
            }
        } else {
            // This null check runs during construction, not lazily, so building the element throws
            // if Koin has not been started.
            val koin = KoinContext.koin
                ?: throw IllegalStateException("KoinApplication has not been started")
            val scope = koin.scopeRegistry.rootScope
            lazy<AEChartViewModel>(LazyThreadSafetyMode.SYNCHRONIZED) {
                scope.get(AEChartViewModel::class, null, parameters)
            }
        }
    }

    override fun getElementViewModel() = viewModel

    /**
     * Measured on first access and cached, so every popup uses the icon position from that first
     * read.
     */
    val legendBtnLocation by lazy {
        Rect().also { binding.chartIcon.getGlobalVisibleRect(it) }
    }

    var legendPopup: PopupWindow? = null
    private var chartView: ChartViewBase? = null

    override fun observeViewModel() {
        super.observeViewModel()

        with(screen) {
           lifecycle.addObserver(this@AEChartView)
            binding.lifecycleOwner = this

            viewModel.chartDataLive.observe(this) {
                // Rebuilds only when the type string changes. While chartView is null its type
                // reads as null, so the first data triggers a rebuild.
                if (chartView?.data?.getType() != it.getType()) {
                    binding.chartContainer.removeAllViews()

                    // Keeps the text after the last colon, e.g. "ui:LineChartData" becomes
                    // "LineChartData"; text without a colon is used whole.
                    val type = it.getType().split(":").last()
                    // An unknown type leaves chartView null and the container empty, so later safe
                    // calls do nothing.
                    chartView = when (type) {
                        "LineChartData" -> LineChartView(screen, viewModel)
                        "ColumnChartData" -> ColumnChartView(screen, viewModel)
                        "HorizontalColumnChartData" ->
                            HorizontalColumnChartView(screen, viewModel)
                        "SemiCircleProgressChartData" ->
                            SemiCircleProgressChartView(screen, viewModel)
                        "HorizontalProgressChartData" ->
                            HorizontalProgressChartView(screen, viewModel)
                        else -> null
                    }?.also { binding.chartContainer.addView(it, 0) }

                    // Tabs are built only on a rebuild, and the tab whose index equals precision
                    // is selected, e.g. precision 1 selects the second period.
                    chartView?.periodsView?.let { tabLayout ->
                        it.periods?.forEachIndexed { index, period ->
                            val isSelected = index == it.precision
                            val tab = tabLayout.newTab()
                            // Setting the custom view also refreshes the tab's view.
                            tab.customView =
                                LayoutInflater.from(tab.view.context)
                                    .inflate(R.layout.view_period_tab,
                                        tab.view, false)

                            tab.text = period.label
                            tabLayout.addTab(tab, isSelected)
                        }
                    }
                }

                // Data is pushed on every emission, including when the type is unchanged and no
                // rebuild happened.
                chartView?.data = it
                // The icon shows only when the data has no caption; INVISIBLE keeps its layout
                // space.
                binding.chartIcon.visibility = if (it.caption == null) View.VISIBLE else View.INVISIBLE
            }

            viewModel.pendingEvents.observe(this) {
                // Re-reads the popup because a rebuild may have replaced the chart view.
                if (legendPopup != chartView?.legendPopup) {
                    legendPopup = chartView?.legendPopup
                }

                // Each event toggles the popup: a hidden one is shown, a showing one is dismissed.
                if (legendPopup?.isShowing == false) {
                    // Show the popup window at the top end of the root view, just below the legend button
                    val xOffset = this@AEChartView.getViewResources()
                        .getDimensionPixelSize(R.dimen.marginLarge)
                    // E.g. if the icon's visible bottom is 240 px, the popup's top sits 240 px
                    // below the root's top.
                    val yOffset = legendBtnLocation.bottom

                    legendPopup?.isOutsideTouchable = true
                    legendPopup?.setTouchInterceptor(ChartTouchListener(this@AEChartView, 0))
                    legendPopup?.showAtLocation(binding.root, Gravity.TOP or Gravity.END, xOffset, yOffset)
                } else {
                    legendPopup?.dismiss()
                }
            }

            viewModel.isLoading.observe(this) {
                if (it) {
                    // Dismisses any popup when loading starts; false values are ignored.
                    legendPopup?.dismiss()
                }
            }

            viewModel.offsetLive.observe(this) {
                it?.let { offset -> chartView?.setOffset(offset) }
            }

            viewModel.settled.observe(this) {
                // Every settled emission refreshes the current view, whatever its value.
                chartView?.refresh()
            }
        }
    }

    override fun getBinding() = this.binding
    override fun onStart(owner: LifecycleOwner) {}
    override fun onCreate(owner: LifecycleOwner) {}
    override fun onStop(owner: LifecycleOwner) {}
    override fun onResume(owner: LifecycleOwner) {}
    override fun onDestroy(owner: LifecycleOwner) {
        screen.lifecycle.removeObserver(this)
    }
    override fun onPause(owner: LifecycleOwner) {
        // Closes the legend popup so it does not outlive the paused screen.
        legendPopup?.dismiss()
    }
}
