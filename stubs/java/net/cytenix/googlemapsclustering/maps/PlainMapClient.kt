// Stand-in for Google's map where Play services are missing (as under Robolectric): Google's map
// draws through Play services, which this machine does not have. It keeps the camera and the
// markers in memory, reports the camera idle after each move, and delivers marker clicks through
// click(); it draws nothing.
package net.cytenix.googlemapsclustering.maps

import android.graphics.Bitmap
import android.view.ViewGroup
import com.google.android.gms.dynamic.ObjectWrapper
import net.cytenix.googlemapsclustering.maps.model.BitmapDescriptor
import net.cytenix.googlemapsclustering.maps.model.CameraPosition
import net.cytenix.googlemapsclustering.maps.model.IMarker
import net.cytenix.googlemapsclustering.maps.model.LatLng
import net.cytenix.googlemapsclustering.maps.model.MarkerOptions
import kotlin.math.PI
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.min
import kotlin.math.sin

class PlainMapClient(private val view: ViewGroup) : MapClient {

    class PlainMarker(val options: MarkerOptions, private val map: PlainMapClient) : IMarker {
        private var tag: Any? = null
        override fun getPosition(): LatLng = LatLng(options.unwrap().position)
        override fun setPosition(latLng: LatLng) { options.position(latLng) }
        override fun getTag(): Any? = tag
        override fun setTag(tag: Any) { this.tag = tag }
        override fun remove() { map.markers.remove(this) }
        override fun setAlpha(alpha: Float) { options.alpha(alpha) }
        override fun setIcon(markerIcon: BitmapDescriptor) { options.icon(markerIcon) }
        override fun setSnippet(markerSnippet: String?) { options.snippet(markerSnippet) }
        override fun setTitle(markerTitle: String?) { options.title(markerTitle) }
        override fun setZIndex(zIndex: Float) { options.zIndex(zIndex) }
    }

    val markers = ArrayList<PlainMarker>()
    private var camera = com.google.android.gms.maps.model.CameraPosition(com.google.android.gms.maps.model.LatLng(0.0, 0.0), 2f, 0f, 0f)
    private var idleListener: MapKit.OnCameraIdleListener? = null
    private var clickListener: MapKit.OnMarkerClickListener? = null

    override val maxZoomLevel = 21f
    override val cameraPosition: CameraPosition get() = CameraPosition(camera)
    override val uiSettings: IUiSettings? = null
    override var isMyLocationEnabled = false

    val target: LatLng get() = LatLng(camera.target)

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) = Unit

    override fun moveCamera(update: CameraUpdate) {
        val bounds = update.bounds
        camera = if (bounds == null) {
            com.google.android.gms.maps.model.CameraPosition(update.target!!.unwrap(), update.zoom, 0f, 0f)
        } else {
            // The zoom at which the bounds, in Web Mercator pixels, fill the view less its padding.
            fun y(lat: Double) = sin(lat * PI / 180).let { 0.5 - ln((1 + it) / (1 - it)) / (4 * PI) }
            val width = (bounds.northeast.longitude - bounds.southwest.longitude) / 360.0 * 256
            val height = (y(bounds.southwest.latitude) - y(bounds.northeast.latitude)) * 256
            val fit = min((view.width.coerceAtLeast(1) - 2.0 * update.padding).coerceAtLeast(1.0) / width.coerceAtLeast(1e-9),
                (view.height.coerceAtLeast(1) - 2.0 * update.padding).coerceAtLeast(1.0) / height.coerceAtLeast(1e-9))
            com.google.android.gms.maps.model.CameraPosition(bounds.unwrap().center, log2(fit).toFloat().coerceIn(0f, maxZoomLevel), 0f, 0f)
        }
        idleListener?.onCameraIdle()
    }

    override fun animateCamera(update: CameraUpdate) = moveCamera(update)

    override fun addMarker(options: MarkerOptions): IMarker = PlainMarker(options, this).also { markers.add(it) }

    override fun setOnCameraIdleListener(listener: MapKit.OnCameraIdleListener) {
        idleListener = listener
    }

    override fun setOnMarkerClickListener(listener: MapKit.OnMarkerClickListener) {
        clickListener = listener
    }

    /** Delivers a tap on [marker] as the map would. */
    fun click(marker: IMarker): Boolean = clickListener?.onMarkerClick(marker) ?: false

    companion object {
        /** A marker icon that holds the bitmap itself instead of a Play services handle. */
        @JvmStatic
        fun descriptor(image: Bitmap?): BitmapDescriptor =
            BitmapDescriptor(com.google.android.gms.maps.model.BitmapDescriptor(ObjectWrapper.wrap<Any>(image ?: Unit)))
    }
}
