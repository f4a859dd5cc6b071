package net.cytenix.googlemapsclustering

import android.content.Context
import net.cytenix.googlemapsclustering.maps.MapClient
import net.cytenix.googlemapsclustering.maps.MapKit
import net.cytenix.googlemapsclustering.maps.model.IMarker
import net.cytenix.googlemapsclustering.maps.model.LatLng
import net.cytenix.googlemapsclustering.maps.model.MarkerOptions
import kotlin.math.PI
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sin

/**
 * Places items on the map, grouping those that fall in one grid cell of the screen at the current
 * zoom into a cluster marker. The grouping is redone each time the camera stops moving.
 */
open class ClusterManager<T : ClusterItem>(context: Context, private val map: MapClient) :
    MapKit.OnCameraIdleListener, MapKit.OnMarkerClickListener {

    interface Callbacks<T : ClusterItem> {
        fun onClusterClick(cluster: Cluster<T>): Boolean
        fun onClusterItemClick(clusterItem: T): Boolean
    }

    // Side of a grid cell in screen pixels: items closer than this are grouped.
    private val cellSize = CELL_SIZE_DP * context.resources.displayMetrics.density

    private var iconGenerator: IconGenerator<T>? = null
    private var callbacks: Callbacks<T>? = null
    private var minClusterSize = 1
    private var items: List<T> = emptyList()
    private val markers = ArrayList<IMarker>()

    init {
        map.setOnMarkerClickListener(this)
    }

    fun setIconGenerator(iconGenerator: IconGenerator<T>) {
        this.iconGenerator = iconGenerator
    }

    fun setCallbacks(callbacks: Callbacks<T>) {
        this.callbacks = callbacks
    }

    fun setMinClusterSize(minClusterSize: Int) {
        this.minClusterSize = minClusterSize
    }

    fun setItems(items: List<T>) {
        this.items = ArrayList(items)
        cluster()
    }

    override fun onCameraIdle() {
        cluster()
    }

    /**
     * Redraws the icon of the marker that shows [item] alone, e.g. after its selection changed.
     */
    fun reloadClusterItem(item: T) {
        val generator = iconGenerator ?: return
        markers.filter { (it.getTag() as Cluster<*>).items.let { shown -> shown.size == 1 && shown[0] === item } }
            .forEach { it.setIcon(generator.getClusterItemIcon(item)) }
    }

    override fun onMarkerClick(marker: IMarker): Boolean {
        @Suppress("UNCHECKED_CAST")
        val cluster = marker.getTag() as? Cluster<T> ?: return false
        val listener = callbacks ?: return false
        return if (cluster.items.size == 1) listener.onClusterItemClick(cluster.items[0]) else listener.onClusterClick(cluster)
    }

    private fun cluster() {
        markers.forEach { it.remove() }
        markers.clear()
        // Web Mercator: the whole world is 256 pixels wide at zoom 0 and doubles with each level.
        val worldSize = 256.0 * 2.0.pow(map.cameraPosition.zoom.toDouble())
        val cells = LinkedHashMap<Pair<Double, Double>, MutableList<T>>()
        for (item in items) {
            val x = (item.longitude + 180.0) / 360.0 * worldSize
            val sinLat = sin(item.latitude * PI / 180.0).coerceIn(-0.9999, 0.9999)
            val y = (0.5 - ln((1 + sinLat) / (1 - sinLat)) / (4 * PI)) * worldSize
            cells.getOrPut(floor(x / cellSize) to floor(y / cellSize)) { ArrayList() }.add(item)
        }
        for (group in cells.values) {
            if (group.size >= minClusterSize && group.size > 1) {
                val cluster = Cluster(group.sumOf { it.latitude } / group.size, group.sumOf { it.longitude } / group.size, group)
                addMarker(cluster, iconGenerator?.getClusterIcon(cluster), null, 1f)
            } else {
                group.forEach { addMarker(Cluster(it.latitude, it.longitude, listOf(it)), iconGenerator?.getClusterItemIcon(it), it, 0f) }
            }
        }
    }

    private fun addMarker(cluster: Cluster<T>, icon: net.cytenix.googlemapsclustering.maps.model.BitmapDescriptor?, item: T?, zIndex: Float) {
        val options = MarkerOptions().position(LatLng(cluster.latitude, cluster.longitude)).zIndex(zIndex)
            .title(item?.getTitle()).snippet(item?.getSnippet())
        icon?.let { options.icon(it) }
        markers.add(map.addMarker(options).apply { setTag(cluster) })
    }

    private companion object {
        const val CELL_SIZE_DP = 60f
    }
}
