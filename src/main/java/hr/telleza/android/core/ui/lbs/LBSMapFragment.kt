/*
 * Shows points of interest on a clustered map and handles map and cluster taps. Once the view
 * exists, the map is requested asynchronously, and onMapReady sets the default camera, asks for
 * fine location permission, builds the cluster manager and starts observing the shared view
 * model's location and POI list. Tapping a cluster zooms to the cluster's bounds, or spreads
 * near-identical POIs in a small circle so they can be told apart. Tapping a single POI logs an
 * analytics event and shows its details in the host activity. If the permission is granted, the
 * my-location layer is turned on, and the first user location is then animated to instead of
 * jumped to.
 */
package hr.telleza.android.core.ui.lbs

import android.Manifest
import android.location.Location
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresPermission
import app.analytics.EventTracker
import app.lbs.ClusterIconGenerator
import app.lbs.LBSNavigator
import app.lbs.MapClusterCallbacks
import app.lbs.PoiClusterManager
import app.lbs.PoiItemShowTask
import app.poi.PoiItem
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.lbs.viewmodel.LBSActivityViewModel
import net.cytenix.googlemapsclustering.Cluster
import net.cytenix.googlemapsclustering.ClusterManager
import net.cytenix.googlemapsclustering.maps.CameraUpdateFactory
import net.cytenix.googlemapsclustering.maps.MapClient
import net.cytenix.googlemapsclustering.maps.MapFragment
import net.cytenix.googlemapsclustering.maps.MapKit
import net.cytenix.googlemapsclustering.maps.model.LatLng
import net.cytenix.googlemapsclustering.maps.model.LatLngBounds
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.util.LinkedList
import kotlin.math.cos
import kotlin.math.sin

class LBSMapFragment : MapFragment(), MapKit.OnMapReadyCallback, ClusterManager.Callbacks<PoiItem>,
    MapClusterCallbacks {

    //
    // Fields
    //
    var clusterManager: PoiClusterManager? = null

    /**
     * Koin's sharedViewModel scopes this to the host activity, so the fragment sees the same
     * location and POI LiveData as the activity.
     */
    val viewModel: LBSActivityViewModel by sharedViewModel()

    /**
     * Expected to be the LBSActivity itself, since onClusterItemClick casts it to that type.
     */
    var host: LBSNavigator? = null

    /** Reference to underlying map instance  */
    var map: MapClient? = null


    /**
     * Whether the camera is animated (instead of moved) to the user location.
     */
    private var animateToLocation: Boolean = false

    //
    // Lifecycle
    //
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Map setup waits for onMapReady, so map and clusterManager stay null until then and every
        // use of them is null-guarded.
        getMapAsync(this)
    }

    //
    // Public
    //
    fun zoomToPoi(poiItem: PoiItem) {
        val latLng = LatLng(poiItem.latitude, poiItem.longitude)
        // Zoom 18 is a fixed close-up level, independent of INIT_ZOOM.
        map?.animateCamera(CameraUpdateFactory.FACTORY.newLatLngZoom(latLng, 18f))
    }

    //
    // Overrides
    //

    override fun onClusterClick(cluster: Cluster<PoiItem>): Boolean {
        map?.run {
            val maxZoom = maxZoomLevel
            val zoom = cameraPosition.zoom

            // At maximum zoom, fitting bounds cannot separate the markers any further, so the code
            // skips to spreading them out instead.
            if (zoom != maxZoom) {
                // zoom to the bounds of all POIs in the cluster
                val first = cluster.items[0]
                // All four bounds start at the first item so that the loop only has to widen them;
                // the else-if branches are sound because a value below the minimum can never also
                // exceed the maximum.
                var minLongitude = first.longitude
                var maxLatitude = first.latitude
                var minLatitude = first.latitude
                var maxLongitude = first.longitude

                val markers = cluster.items
                for (position in markers) {
                    val lat = position.latitude
                    val long = position.longitude

                    if (long < minLongitude) {
                        minLongitude = long
                    } else if (long > maxLongitude) {
                        maxLongitude = long
                    }

                    if (lat > maxLatitude) {
                        maxLatitude = lat
                    } else if (lat < minLatitude) {
                        minLatitude = lat
                    }
                }

                // Fits every item of the cluster on screen, with a 40dp margin converted to pixels
                // for the current screen density.
                animateCamera(
                    CameraUpdateFactory.FACTORY.newLatLngBounds(
                        LatLngBounds(
                            LatLng(minLatitude, minLongitude),
                            LatLng(maxLatitude, maxLongitude)
                        ),
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            40f, // Dp units
                            requireContext().resources.displayMetrics
                        ).toInt()
                    )
                )
                // Below max zoom the click is consumed here; if the camera is somehow above max
                // zoom, control falls through to the spreading logic.
                if (zoom < maxZoom) {
                    return true
                }
            }
        }

        // add a little "nudge" to POIs at (nearly) the same location

        // radius in degrees
        val radius = 60e-6

        fun getDistance(
            from: PoiItem,
            to: PoiItem
        ): Pair<Double, Double> {
            val distanceLat = Math.abs(from.latitude - to.latitude)
            val distanceLon = Math.abs(from.longitude - to.longitude)
            return Pair(distanceLat, distanceLon)
        }

        // Without a cluster manager the moved markers could not be re-rendered, so spreading is
        // only attempted when one exists.
        var shouldTransform = clusterManager != null

        // check for near POIs on the map
        if (shouldTransform) {
            // Compares every item except the first against the first item, working on a copy so
            // the cluster's own list is left unchanged.
            LinkedList(cluster.items.toMutableList())
                .apply {
                    removeAt(0)
                }
                .forEach {
                    val (distanceLat, distanceLon) = getDistance(
                        cluster.items.first(),
                        it
                    )
                    // An item counts as far away only when both its latitude and its longitude
                    // differ by more than the radius; in that case the click returns false.
                    if (distanceLat > radius &&
                        distanceLon > radius
                    ) {
                        shouldTransform = false
                        return@forEach
                    }
                }
        }

        if (shouldTransform.not()) {
            return false
        }

        // if there are nearby POIs on the map spread them out
        val angle = 360f / cluster.items.size

        val markers = cluster.items
        for ((index, pos) in markers.withIndex()) {
            val distance = radius

            // Item i is placed at angle*(i+1) degrees, so the last item lands at 360°; with 4
            // items, index 0 gets 90° and its cos is about 0 and its sin is 1, so only its
            // longitude grows, by 60e-6.
            val angleToConsider = Math.toRadians((angle * (index + 1)).toDouble())

            // y (latitude)
            val lat = pos.latitude +
                    distance * cos(angleToConsider).toFloat()

            // x (longitude)
            val lng = pos.longitude +
                    distance * sin(angleToConsider).toFloat()

            // Writes the shifted position into lat and lon, which the cluster manager uses when it
            // re-renders.
            pos.lat = lat
            pos.lon = lng

            // Triggers the camera-idle hook after each move so that the cluster manager redraws
            // the markers at their new positions.
            clusterManager?.onCameraIdle()
        }

        return true
    }

    override fun onClusterItemClick(poiItem: PoiItem): Boolean {
        host?.let {
            // Relies on host being an LBSActivity, because the tracker and detailsView come from
            // that activity.
            val activity = it as LBSActivity
            EventTracker.trackEvent(activity.appInstance.eventTracker, "lbsSelectPoiMap", null, 0)
            // Posting to detailsView runs the show task on that view's message queue instead of
            // right away.
            activity.lbsBinding.detailsView.post(
                PoiItemShowTask(
                    activity,
                    poiItem,
                    0
                )
            )
        }

        // Always returns true, so the map's default marker-click behaviour does not run.
        return true
    }

    override fun onMapReady(map: MapClient) {
        this.map = map

        // Zero padding means camera moves such as the bounds fit in onClusterClick use the whole
        // map view.
        map.setPadding(0, 0, 0, 0)

        // default camera position from resources
        val latitudeValue = TypedValue()
        val longitudeValue = TypedValue()
        // Default coordinates are stored as float dimension resources, read with reference
        // resolution and widened to Double.
        resources.getValue(R.dimen.geo_latitude, latitudeValue, true)
        resources.getValue(R.dimen.geo_longitude, longitudeValue, true)
        val (latitude, longitude) = Pair(latitudeValue.float.toDouble(), longitudeValue.float.toDouble())
        val location = LatLng(latitude, longitude)
        map.moveCamera(CameraUpdateFactory.FACTORY.newLatLngZoom(location, INIT_ZOOM))

        map.uiSettings?.apply {
            setMyLocationButtonEnabled(false)
            setRotateGesturesEnabled(false)
            setMapToolbarEnabled(false)
        }

        // The permission result comes back through permissionLauncher, which can change
        // animateToLocation before the first location arrives.
        permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)

        activity?.let { context ->
            clusterManager = PoiClusterManager(context, map).apply {
                setIconGenerator(ClusterIconGenerator(context))
                setCallbacks(this@LBSMapFragment)
                setMinClusterSize(MAX_POI_COUNT_BEFORE_CLUSTER)

                // The cluster manager is registered as the camera-idle listener so that clusters
                // are recomputed whenever the camera stops moving.
                map.setOnCameraIdleListener(this)
            }

            // move the camera to the first known user location
            viewModel.locationListener.observe(viewLifecycleOwner) { value: Location? ->
                value?.let {
                    LatLng(it.latitude, it.longitude).run {
                        CameraUpdateFactory.FACTORY.newLatLngZoom(this, INIT_ZOOM)
                    }.apply {
                        if (animateToLocation) {
                            this@LBSMapFragment.map?.animateCamera(this)
                        } else {
                            this@LBSMapFragment.map?.moveCamera(this)
                        }
                    }
                }

                // Observing stops after the first non-null location, so later location updates
                // never move the camera back to the user.
                if (value != null) {
                    viewModel.locationListener.removeObservers(viewLifecycleOwner)
                }
            }

            // Each new POI list replaces the clustered items; a null list leaves the current
            // markers as they are.
            viewModel.sources.observe(viewLifecycleOwner) { pins ->
                pins?.let {
                    clusterManager?.setItems(it)
                }
            }
        }
    }

    /**
     * Registered in a property initializer because activity-result launchers must be registered
     * before the fragment is started.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { hasPermission ->
        if (hasPermission) {
            enableMyLocation(true)
        }
    }

    @RequiresPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    private fun enableMyLocation(requested: Boolean) {
        map?.apply {
            // Turns on the map's my-location layer; the default location button itself stays
            // hidden, as set in onMapReady.
            isMyLocationEnabled = true
        }

        if (requested) {
            // Only a freshly granted request switches the first camera move to an animation
            // instead of an instant move.
            animateToLocation = true
        }
    }

    /**
     * Although it is named MAX, MAX_POI_COUNT_BEFORE_CLUSTER is passed to setMinClusterSize, so
     * any two POIs can be grouped into a cluster.
     */
    companion object {
        /** Minimum number of POIs that form a cluster. */
        private const val MAX_POI_COUNT_BEFORE_CLUSTER = 2

        /** Default zoom when map is displayed. (more == zoom in)  */
        private const val INIT_ZOOM = 14.3f

    }
}
