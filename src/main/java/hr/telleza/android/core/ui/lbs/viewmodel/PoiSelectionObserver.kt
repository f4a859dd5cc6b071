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
        viewModel.poiSelection.r(services)
        // Countries are seeded only while empty, so an existing selection is never overwritten.
        if ((viewModel.countries.g() as Collection<*>?).isNullOrEmpty()) {
            // Throws if services is null while countries is empty.
            viewModel.countries.r(services!!.map { it.id })
        }
    }
}
