package net.cytenix.googlemapsclustering.maps

import net.cytenix.googlemapsclustering.maps.model.CameraPosition
import net.cytenix.googlemapsclustering.maps.model.IMarker
import net.cytenix.googlemapsclustering.maps.model.MarkerOptions

/**
 * The map as the clustering and the screens use it.
 */
interface MapClient {
    val maxZoomLevel: Float
    val cameraPosition: CameraPosition
    val uiSettings: IUiSettings?
    var isMyLocationEnabled: Boolean
    fun setPadding(left: Int, top: Int, right: Int, bottom: Int)
    fun moveCamera(update: CameraUpdate)
    fun animateCamera(update: CameraUpdate)
    fun addMarker(options: MarkerOptions): IMarker
    fun setOnCameraIdleListener(listener: MapKit.OnCameraIdleListener)
    fun setOnMarkerClickListener(listener: MapKit.OnMarkerClickListener)
}
