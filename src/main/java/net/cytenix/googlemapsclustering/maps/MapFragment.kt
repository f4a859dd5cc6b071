package net.cytenix.googlemapsclustering.maps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.SupportMapFragment

/**
 * Hosts Google's map fragment, or the plain stand-in map where Play services are missing.
 */
open class MapFragment : Fragment() {

    private var plainMap: MapClient? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = View.generateViewId() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MapKit.googleMap = MapKit.isGoogleMapAvailable(requireContext())
        if (MapKit.googleMap) {
            childFragmentManager.beginTransaction().replace(view.id, SupportMapFragment()).commitNow()
        }
    }

    fun getMapAsync(callback: MapKit.OnMapReadyCallback) {
        val googleMap = childFragmentManager.findFragmentById(requireView().id) as SupportMapFragment?
        if (googleMap != null) {
            googleMap.getMapAsync { callback.onMapReady(GoogleMapClient(it)) }
        } else {
            callback.onMapReady(plainMap ?: PlainMapClient(requireView() as ViewGroup).also { plainMap = it })
        }
    }
}
