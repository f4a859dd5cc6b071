package hr.telleza.android.core.ui.lbs.viewmodel

import app.poi.PoiService

/**
 * Observer invoked when the active POI services selection changes. Updates
 * [poiSelection], and seeds [countries] with the ids of the services if it
 * holds nothing yet.
 */
internal class PoiSelectionObserver(
    private val viewModel: LBSActivityViewModel,
) : Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        val services = value as List<PoiService>?
        viewModel.poiSelection.value = services
        // Countries are seeded only while empty, so an existing selection is never overwritten.
        if ((viewModel.countries.value as Collection<*>?).isNullOrEmpty()) {
            // Throws if services is null while countries is empty.
            viewModel.countries.value = services!!.map { it.id }
        }
    }
}
