package hr.telleza.android.core.ui.lbs.viewmodel

import hr.telleza.android.core.ui.lbs.POIItemStatus
import app.lbs.PoiStatusResolver
import app.poi.PoiItem
import sorting.ComparatorFactory

/**
 * Keeps the [pois] that offer one of [countries] (none when no country is given),
 * drops the ones that are not open when [openOnly] is set, sorts the rest and
 * posts them into [LBSActivityViewModel.sources].
 */
internal fun filterPois(
    viewModel: LBSActivityViewModel,
    pois: List<PoiItem>?,
    countries: List<String>?,
    openOnly: Boolean?,
) {
    viewModel.sources.value = (
        pois?.filter {
            PoiStatusResolver.resolveStatus(it.status)
            // A null or empty country list keeps no POI, so the result is empty rather than
            // unfiltered.
            !countries.isNullOrEmpty() && it.services.any { service -> countries.contains(service) }
        }?.filter {
            // Null openOnly is treated like false.
            if (openOnly == true) {
                it.resolveStatus == POIItemStatus.OPEN
            } else {
                true
            }
        }?.sortedWith(ComparatorFactory(5))
    // Before the database has answered there are no points: an empty list, which the map and list
    // observers take (they don't take null).
    ).orEmpty()
}
