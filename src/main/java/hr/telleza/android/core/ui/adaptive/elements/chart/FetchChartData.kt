package hr.telleza.android.core.ui.adaptive.elements.chart

import androidx.lifecycle.lifecycleScope
import hr.telleza.services.ae.core.android.model.FetchData
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.ui.android.getChartData
import hr.telleza.services.ae.core.ui.android.model.ChartData

/**
 * Only a result without an error replaces the chart data. Loading is cleared for every completed
 * result.
 */
suspend fun fetchChartData(viewModel: AEChartViewModel, fetchData: FetchData, params: MutableList<Any?>) {
    val result = getChartData(viewModel.dataProvider, fetchData.tag, params.filterIsInstance<KeyValuePair>(),
        viewModel.chartScreen.lifecycleScope).invoke().await()

    if (result.error == null) {
        viewModel.chartDataLive.emit(result.payload as ChartData)
    }

    viewModel.isLoading.emit(false)
}
