/*
 * Describes a map point of interest that can be clustered. Its title is its name and its position
 * comes from lat and lon. distance and highlighted are mutable and are set from outside.
 * resolveStatus maps the status string through the shared cache in PoiStatusResolver.
 */
package app.poi

import app.lbs.PoiStatusResolver
import hr.telleza.android.core.ui.lbs.POIItemStatus
import net.cytenix.googlemapsclustering.ClusterItem
import org.joda.time.DateTime

data class PoiItem(
    val id: String,
    val countryId: String,
    val countryName: String,
    val status: String,
    val type: Int,
    var lon: Double,
    var lat: Double,
    val name: String?,
    val address: String?,
    val city: String?,
    val services: List<String>
) : ClusterItem {

    override fun getSnippet(): String? = null

    override fun getTitle(): String? = name

    override fun getLatitude(): Double = lat

    override fun getLongitude(): Double = lon

    var distance: Double = 0.0

    var highlighted = false

    /**
     * Computed once at construction from type, where 1 marks the default type.
     */
    val isDefaultType = type == 1

    // statuses missing from the cache are resolved again and the cache expiry is pushed forward
    val resolveStatus: POIItemStatus
        get() = if (isDefaultType && status.isBlank()) {
            // A default-type item with a blank status is OPEN without touching the cache.
            POIItemStatus.OPEN
        } else if (PoiStatusResolver.statusCache.containsKey(status)) {
            PoiStatusResolver.statusCache[status]!!
        } else {
            // On a cache miss the expiry is set to now plus cacheDuration before the status is
            // resolved.
            PoiStatusResolver.cacheExpiry = DateTime().plus(PoiStatusResolver.cacheDuration)
            PoiStatusResolver.resolveStatus(status)
        }

    override fun toString(): String =
        "POIItemExt(id='$id', type=$type, lon=$lon, lat=$lat, address=$address, city=$city)"
}
