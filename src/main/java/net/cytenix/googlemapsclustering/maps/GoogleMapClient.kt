package net.cytenix.googlemapsclustering.maps

import com.google.android.gms.maps.GoogleMap
import net.cytenix.googlemapsclustering.maps.model.CameraPosition
import net.cytenix.googlemapsclustering.maps.model.IMarker
import net.cytenix.googlemapsclustering.maps.model.Marker
import net.cytenix.googlemapsclustering.maps.model.MarkerOptions

/**
 * The map client over Google's map.
 */
class GoogleMapClient(private val map: GoogleMap) : MapClient {

    override val maxZoomLevel: Float get() = map.maxZoomLevel

    override val cameraPosition: CameraPosition get() = CameraPosition(map.cameraPosition)

    override val uiSettings: IUiSettings get() = UiSettings(map.uiSettings)

    @get:android.annotation.SuppressLint("MissingPermission")
    @set:android.annotation.SuppressLint("MissingPermission")
    override var isMyLocationEnabled: Boolean
        get() = map.isMyLocationEnabled
        set(value) {
            map.isMyLocationEnabled = value
        }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) = map.setPadding(left, top, right, bottom)

    override fun moveCamera(update: CameraUpdate) = map.moveCamera(update.unwrap())

    override fun animateCamera(update: CameraUpdate) = map.animateCamera(update.unwrap())

    override fun addMarker(options: MarkerOptions): IMarker = Marker(map.addMarker(options.unwrap())!!)

    override fun setOnCameraIdleListener(listener: MapKit.OnCameraIdleListener) =
        map.setOnCameraIdleListener { listener.onCameraIdle() }

    override fun setOnMarkerClickListener(listener: MapKit.OnMarkerClickListener) =
        map.setOnMarkerClickListener { listener.onMarkerClick(Marker(it)) }
}
