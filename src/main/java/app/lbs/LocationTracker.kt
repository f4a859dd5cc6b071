/*
 * Feeds device location fixes into the inherited updateLocation, picking a source when
 * startUpdates runs. If MapKit reports no Google maps, the platform LocationManager is used;
 * otherwise the Play services fused client is used, and its results arrive through
 * LocationUpdateCallback. Without fine or coarse permission it reports null once and registers
 * nothing. stopUpdates unregisters from both sources, because either path may have been taken.
 */
package app.lbs

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnSuccessListener
import net.cytenix.googlemapsclustering.maps.MapKit

class LocationTracker(private val context: Context) : LbsViewModel() {

    private val client: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)

    private val callback = LocationUpdateCallback(this)

    private val successListener = OnSuccessListener<android.location.Location?> { updateLocation(it) }

    // Without Play services (as under Robolectric) the platform's location service gives the fixes.
    private val platform = context.getSystemService(LocationManager::class.java)

    private val platformListener = LocationListener { updateLocation(it) }

    @SuppressLint("MissingPermission")
    override fun startUpdates() {

        val permissionFine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)

        when {
            permissionFine == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED -> {
                if (!MapKit.isGoogleMapAvailable(context)) {
                    // Each enabled provider first reports its cached fix, if it has one. It then
                    // streams updates no more often than every 10 s or 300 m, delivered on the
                    // main thread.
                    platform.getProviders(true).forEach { provider ->
                        platform.getLastKnownLocation(provider)?.let { updateLocation(it) }
                        platform.requestLocationUpdates(provider, 10000L, 300F, platformListener, Looper.getMainLooper())
                    }
                    return
                }
                // The cached fix arrives first through successListener, then periodic fixes arrive
                // through callback.
                client.lastLocation
                    .addOnSuccessListener(successListener)
                client.requestLocationUpdates(DEFAULT_REQUEST, callback, Looper.getMainLooper())
            }
            else -> {
                updateLocation(null)
            }
        }
    }

    override fun stopUpdates() {
        client.removeLocationUpdates(callback)
        platform.removeUpdates(platformListener)
    }

    companion object {
        /**
         * The 10 s interval and 300 m minimum movement match the platform path. The 16 ms fastest
         * interval lets fixes that other apps requested reach this tracker almost at once.
         */
        private val DEFAULT_REQUEST = LocationRequest.create()
            .setInterval(10000L)
            .setFastestInterval(16L)
            .setSmallestDisplacement(300F)
            .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
    }
}
