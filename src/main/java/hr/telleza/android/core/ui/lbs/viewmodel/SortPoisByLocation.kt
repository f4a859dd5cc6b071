package hr.telleza.android.core.ui.lbs.viewmodel

import android.location.Location
import app.poi.PoiItem
import app.action.AppUtils

/**
 * Observer invoked when the list of POIs changes. Orders them against the
 * current location (if one is available) and filters the result.
 */
internal class SortPoisByLocation(
    private val viewModel: LBSActivityViewModel,
) : Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        // Only the List type is checked here; element types are unchecked, and a null list is
        // passed on as null.
        val pois = value as List<PoiItem>?
        viewModel.filter(
            pois = AppUtils.sortByDistance(pois, viewModel.locationListener.value as Location?),
        )
    }
}
