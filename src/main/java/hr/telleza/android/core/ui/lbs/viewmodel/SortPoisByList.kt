package hr.telleza.android.core.ui.lbs.viewmodel

import android.location.Location
import app.poi.PoiItem
import app.action.AppUtils

/**
 * Observer invoked when the device location changes. Orders the current POI DB
 * list against it and filters the result.
 */
internal class SortPoisByList(
    private val viewModel: LBSActivityViewModel,
) : Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        // The cast accepts null and throws ClassCastException for any value that is not a
        // Location.
        val location = value as Location?
        viewModel.filter(
            pois = AppUtils.sortByDistance(viewModel.poiDbList.value as List<PoiItem>?, location),
        )
    }
}
