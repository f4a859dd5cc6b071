/*
 * Wraps a Google VisibleRegion and turns its bounds into a wrapped LatLngBounds once, at
 * construction.
 */
package net.cytenix.googlemapsclustering.maps.model

public class VisibleRegion(
private val _delegate: com.google.android.gms.maps.model.VisibleRegion
) : IVisibleRegion {

    override val getLatLngBounds: LatLngBounds = LatLngBounds(_delegate.latLngBounds)
}
