/*
 * Passes map UI toggles to a Google Maps UiSettings held for this object's lifetime; each setter
 * writes one delegate property and keeps no state of its own.
 */
package net.cytenix.googlemapsclustering.maps

public class UiSettings(
    private val _delegate: com.google.android.gms.maps.UiSettings
) : IUiSettings {

    override fun setMapToolbarEnabled(enabled: Boolean) {
        _delegate.isMapToolbarEnabled = enabled
    }

    override fun setMyLocationButtonEnabled(enabled: Boolean) {
        _delegate.isMyLocationButtonEnabled = enabled
    }

    override fun setRotateGesturesEnabled(enabled: Boolean) {
        _delegate.isRotateGesturesEnabled = enabled
    }
}
