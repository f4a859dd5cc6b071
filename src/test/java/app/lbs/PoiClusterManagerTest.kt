package app.lbs

import android.app.Application
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.poi.PoiItem
import net.cytenix.googlemapsclustering.Cluster
import net.cytenix.googlemapsclustering.ClusterManager
import net.cytenix.googlemapsclustering.maps.CameraUpdateFactory
import net.cytenix.googlemapsclustering.maps.MapKit
import net.cytenix.googlemapsclustering.maps.PlainMapClient
import net.cytenix.googlemapsclustering.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PoiClusterManagerTest {

    private fun poi(id: String, lat: Double, lon: Double) =
        PoiItem(id, "HR", "Croatia", "", 1, lon, lat, "ATM $id", null, null, emptyList())

    @Test
    fun nearbyPointsClusterUntilZoomedInAndTapsReachTheCallbacks() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        MapKit.googleMap = false
        val map = PlainMapClient(FrameLayout(activity))
        val clicked = ArrayList<Any>()
        val manager = PoiClusterManager(activity, map).apply {
            setCallbacks(object : ClusterManager.Callbacks<PoiItem> {
                override fun onClusterClick(cluster: Cluster<PoiItem>) = clicked.add(cluster)
                override fun onClusterItemClick(clusterItem: PoiItem) = clicked.add(clusterItem)
            })
            setMinClusterSize(2)
        }
        map.setOnCameraIdleListener(manager)
        map.moveCamera(CameraUpdateFactory.FACTORY.newLatLngZoom(LatLng(45.81, 15.98), 10f))
        // Two ATMs 100 m apart in Zagreb and one in Split.
        val split = poi("3", 43.51, 16.44)
        manager.setItems(listOf(poi("1", 45.8150, 15.9819), poi("2", 45.8159, 15.9819), split))

        assertEquals(2, map.markers.size)
        map.click(map.markers.first { (it.getTag() as Cluster<*>).items.size == 2 })
        map.click(map.markers.first { (it.getTag() as Cluster<*>).items == listOf(split) })
        assertEquals(2, (clicked[0] as Cluster<*>).items.size)
        assertSame(split, clicked[1])

        // Zoomed in to a street, the two Zagreb ATMs get markers of their own.
        map.moveCamera(CameraUpdateFactory.FACTORY.newLatLngZoom(LatLng(45.8155, 15.9819), 18f))
        assertEquals(3, map.markers.size)
    }
}
