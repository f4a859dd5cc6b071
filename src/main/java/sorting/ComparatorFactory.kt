package sorting

import app.poi.PoiItem

/**
 * Orders points of interest for the locator. Kind 4 orders the items by their distance from the
 * device; kind 5, used after filtering, keeps that order and puts equally distant items by name.
 */
class ComparatorFactory(private val kind: Int) : Comparator<PoiItem> {

    override fun compare(a: PoiItem, b: PoiItem): Int {
        val byDistance = a.distance.compareTo(b.distance)
        return if (kind == 4 || byDistance != 0) byDistance else (a.name ?: "").compareTo(b.name ?: "")
    }
}
