package net.cytenix.googlemapsclustering.maps

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import net.cytenix.googlemapsclustering.maps.model.IMarker

/**
 * The map's listener types, and which map draws: Google's map needs Play services on the device;
 * without them the plain stand-in map (stubs/java) is used.
 */
object MapKit {

    interface OnMapReadyCallback {
        fun onMapReady(map: MapClient)
    }

    interface OnCameraIdleListener {
        fun onCameraIdle()
    }

    interface OnMarkerClickListener {
        fun onMarkerClick(marker: IMarker): Boolean
    }

    @JvmStatic
    var googleMap = true

    fun isGoogleMapAvailable(context: Context): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
}
