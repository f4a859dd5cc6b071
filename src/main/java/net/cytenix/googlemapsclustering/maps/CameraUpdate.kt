package net.cytenix.googlemapsclustering.maps

import net.cytenix.googlemapsclustering.maps.model.LatLng
import net.cytenix.googlemapsclustering.maps.model.LatLngBounds

/**
 * A camera move: to [target] at [zoom], or to show [bounds] with [padding] pixels around them.
 */
class CameraUpdate(val target: LatLng?, val zoom: Float, val bounds: LatLngBounds?, val padding: Int) {

    fun unwrap(): com.google.android.gms.maps.CameraUpdate = if (bounds != null) {
        com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(bounds.unwrap(), padding)
    } else {
        com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(target!!.unwrap(), zoom)
    }
}
