package hr.telleza.android.core.ui.adaptive.elements.chart

import hr.telleza.services.ae.core.android.model.FetchData
import hr.telleza.services.ae.core.ui.android.AECoreUIServiceDeferreds
import lifecycleext.lifecycleScopeOf
import app.errors.Success

/**
 * Only a Success result replaces the chart data. Loading is cleared for every completed result.
 */
suspend fun fetchChartData(viewModel: AEChartViewModel, fetchData: FetchData, params: MutableList<Any?>) {
    val result = AECoreUIServiceDeferreds
        .fetchDeferred(viewModel.dataProvider, fetchData.tag, params,
            lifecycleScopeOf(viewModel.chartScreen)).invoke().await()

    if (result is Success) {
        viewModel.chartDataLive.update(result.methodResult)
    }

    viewModel.isLoading.update(false)
}
