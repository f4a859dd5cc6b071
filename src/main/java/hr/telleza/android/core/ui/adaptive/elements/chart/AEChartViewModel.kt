/*
 * Loads chart data for one AEChart element and publishes it through live events. onLoad emits any
 * data already on the model and subscribes to the model's trigger keys and to offset and settle
 * events on the main analytics channel. It fetches at once only when there are no trigger keys.
 * onEvent maps offset and settle events to offsetLive and settled, and maps a trigger key to a new
 * fetch through getChartData.
 */
package hr.telleza.android.core.ui.adaptive.elements.chart

import androidx.lifecycle.lifecycleScope
import app.adaptive.Screen
import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.services.ae.core.ui.android.model.AEChart
import hr.telleza.services.ae.core.ui.android.model.ChartData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.binding.toggle.SingleLiveEvent

class AEChartViewModel(public val chartScreen: Screen, model: AEChart) : AEAbstractViewModel(chartScreen, model) {

    internal val dataProvider = CoreUiApplication.getInstance(chartScreen.requireContext())

    private val chart: AEChart
        get() = element as AEChart

    /**
     * Holds the latest fetch so getChartData can cancel it before launching the next one, which
     * leaves only the newest request running.
     */
    var chartJob: Job? = null
    var loadCount = 0

    /**
     * Appended after the model's params and the screen items when fetch parameters are built.
     */
    var extraData: List<Any> = listOf()

    /**
     * Starts true, and onLoad sets it to false only when the model already carries chart data.
     */
    @JvmField val isLoading = SingleLiveEvent(true)

    val chartDataLive = SingleLiveEvent<ChartData>()

    val settled = SingleLiveEvent<Boolean>()
    val offsetLive = SingleLiveEvent<Float?>()
    @JvmField val isCollapsed = SingleLiveEvent(false)
    @JvmField val pendingEvents = SingleLiveEvent<Any>()

    override fun onLoad() {
        chart.chartData?.let {
            chartDataLive.emit(it)
            isLoading.emit(false)
        }

        chart.triggerKeys.forEach {
            chartScreen.getAnalytics().getMain().subscribe(chartScreen, this, it)
        }

        if (chart.triggerKeys.isNullOrEmpty()) getChartData(this)

        chartScreen.getAnalytics().getMain().subscribe(
            chartScreen,
            this,
            "line_chart_offset_change",
            "line_chart_settle",
        )
    }

    /**
     * Events from any channel other than MAIN are ignored, and an offset event with a null value
     * emits null.
     */
    override fun onEvent(channel: String, key: String, value: String?) {
        if (channel == "MAIN") {
            when (key) {
                "line_chart_offset_change" -> offsetLive.emit(value?.toFloat())
                "line_chart_settle" -> settled.emit(true)
                else -> {
                    if (chart.triggerKeys.contains(key)) {
                        getChartData(this)
                    }
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun getChartData(scope: AEChartViewModel) {
            scope.run {
                // Parameters keep the order params, screen items, extraData, so params [a], items
                // [b, c] and extraData [d] give [a, b, c, d]. Without fetchData nothing happens
                // and isLoading is left unchanged.
                chart.fetchData?.let { fetch ->
                    val parameters =
                        (fetch.params.takeIf { it != null } ?: emptyList<Any?>()) + chartScreen.screenData.items + extraData
                    isLoading.emit(true)
                    chartJob?.cancel()
                    // The job runs on the main dispatcher inside the screen's lifecycleScope, so
                    // it is cancelled when that lifecycle is destroyed.
                    chartJob = chartScreen.lifecycleScope.launch(Dispatchers.Main) {
                        fetchChartData(this@run, fetch, parameters.toMutableList())
                    }
                }
            }
        }
    }
}
