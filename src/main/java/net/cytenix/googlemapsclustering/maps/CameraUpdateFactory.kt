package net.cytenix.googlemapsclustering.maps

import net.cytenix.googlemapsclustering.maps.model.LatLng
import net.cytenix.googlemapsclustering.maps.model.LatLngBounds

public class CameraUpdateFactory {

    public companion object {
        public val FACTORY: Factory = Factory()
    }

    public class Factory {
        public fun newLatLngZoom(latLng: LatLng, zoom: Float): CameraUpdate = CameraUpdate(latLng, zoom, null, 0)

        public fun newLatLngBounds(bounds: LatLngBounds, padding: Int): CameraUpdate = CameraUpdate(null, 0f, bounds, padding)
    }
}
