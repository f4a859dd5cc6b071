package location

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import sensor.collect.BaseDataCollector
import app.messages.ErrorInfo
import app.messages.LogTags
import app.remote.messages.AppComponents
import permission.withAllPermissions
import tm.location.DataItemsLambda
import tm.location.FineLocationCheckLambda
import tm.location.GpsUpdatesLambda
import tm.location.LocationCheckLambda
import tm.location.LocationPermissionLambda
import tm.location.NetworkUpdatesLambda
import tm.location.RemoveUpdatesLambda
import app.action.AppUtils

class LocationTracker(
    bridge: AppComponents
) : BaseDataCollector<LocationItem>(bridge), LocationListener {

    @JvmField
    val locationManager: LocationManager =
        config().appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    @JvmField
    var lastGpsLocation: Location? = null
    @JvmField
    var lastNetworkLocation: Location? = null
    override fun getValue(): LocationData {
        val block = DataItemsLambda(this)
        // Reads samples under the same lock that onLocationChanged holds while appending, so a
        // snapshot never sees a half-done add.
        return synchronized(this) { block.invoke(samples) } as LocationData
    }

    override fun onLocationChanged(location: Location) {

        val locationItem = location.toLocationItem()

        synchronized(this) {
            samples.add(locationItem)
        }
    }


    override fun onProviderDisabled(provider: String) {
        if (AppUtils.enabled) {
            val tag = LogTags.tagOf(this)
            "Provider $provider has been disabled.".lines().forEach { Log.d(tag, it) }
        }
    }

    override fun onProviderEnabled(provider: String) {
        if (AppUtils.enabled) {
            val tag = LogTags.tagOf(this)
            "Provider $provider has been enabled.".lines().forEach { Log.d(tag, it) }
        }
    }

    override fun onStatusChanged(provider: String, status: Int, extras: Bundle?) {
        if (AppUtils.enabled) {
            val tag = LogTags.tagOf(this)
            "Status of provider $provider has been changed to $status.".lines().forEach { Log.d(tag, it) }
        }
    }

    /**
     * Arguments must be the minimum interval in milliseconds as a Long, then the minimum distance
     * as a Float, matching the casts in invokeStart.
     */
    override fun validate(vararg args: Any?) = args[0] is Long && args[1] is Float

    override fun invokeStart(args: Array<out Any?>) =
        startLocationUpdates(args[0] as Long, args[1] as Float)

    override fun startSensor(): Any {
        // Defaults are one update per minute (60000 ms) and a minimum move of 100 metres.
        val minMillis = 60000
        val distance = 100f
        startLocationUpdates(minMillis.toLong(), distance)
        return Unit
    }

    override fun expectedArgCount() = 2

    /**
     * Returns the more reliable of [location] and [currentBest], judged by age, accuracy and provider.
     */
    fun betterLocation(location: Location?, currentBest: Location?): Location? {
        if (currentBest != null && location != null) {
            val timeDelta = location.time - currentBest.time
            // 120000 ms is two minutes. A fix newer by more than that always wins, and one older
            // by more always loses.
            val significantlyNewer = timeDelta > 120000L
            val significantlyOlder = timeDelta < -120000L
            val newer = timeDelta > 0L
            if (!significantlyNewer) {
                if (!significantlyOlder) {
                    // The accuracy difference is truncated to whole metres, so a gap under one
                    // metre counts as equal accuracy.
                    val accuracyDelta = (location.accuracy - currentBest.accuracy).toInt()
                    val lessAccurate = accuracyDelta > 0
                    val moreAccurate = accuracyDelta < 0
                    val significantlyLessAccurate = accuracyDelta > 200
                    val sameProvider = location.provider == currentBest.provider
                    // Example: a fix 90 s newer with accuracy 50 against 30 gives a delta of 20.
                    // It is less accurate, but it is newer, from the same provider, and within
                    // 200, so it is returned.
                    if (moreAccurate || !lessAccurate && newer || sameProvider && (newer && !significantlyLessAccurate)) {
                        return location
                    }
                }
                return currentBest
            }
        }
        // Reached when either argument is null or the new fix is over two minutes newer. The new
        // location is then returned as given.
        return location
    }

    fun startLocationUpdates(minMillis: Long, distance: Float) {
        if (AppUtils.enabled) {
            val tag = LogTags.tagOf(this)
            "Starting location updates with min interval $minMillis and min distance $distance."
                .lines().forEach { Log.d(tag, it) }
        }
        // Set before the settings check, so the start time is recorded even when location is
        // switched off.
        startTime = System.currentTimeMillis()
        val mainLooper = config().appContext.mainLooper

        val locationMode =
            try {
                // A missing setting yields LOCATION_MODE_OFF, so it is treated as switched off.
                Settings.Secure.getInt(config().appContext.contentResolver, Settings.Secure.LOCATION_MODE)
            } catch (e: Settings.SettingNotFoundException) {
                e.printStackTrace()
                Settings.Secure.LOCATION_MODE_OFF
            }


        if (locationMode == Settings.Secure.LOCATION_MODE_OFF) {

            if (AppUtils.enabled) {
                val tag = LogTags.tagOf(this)
                "Location is not enabled (in settings)".lines().forEach { Log.d(tag, it) }
            }

            tm.format.ErrorCode.UNEXPECTED

            // The error is recorded, but both providers are still requested below.
            addEvent(ErrorInfo("a141", ""))
        }

        // GPS and network updates are requested separately, each delivered on the main looper.
        session().withAllPermissions(
            listOf(Manifest.permission.ACCESS_FINE_LOCATION),
            Unit,
            GpsUpdatesLambda(this, minMillis, distance, mainLooper),
            FineLocationCheckLambda(this)
        )

        session().withAllPermissions(
            listOf(Manifest.permission.ACCESS_COARSE_LOCATION),
            Unit,
            NetworkUpdatesLambda(this, minMillis, distance, mainLooper),
            LocationCheckLambda(this)
        )
    }

    override fun stopUpdates() {
        session().withAllPermissions(listOf(Manifest.permission.ACCESS_COARSE_LOCATION), Unit, RemoveUpdatesLambda(this), LocationPermissionLambda(this))
        stopTime = System.currentTimeMillis()
        if (AppUtils.enabled) {
            val tag = LogTags.tagOf(this)
            "Location updates have been stopped.".lines().forEach { Log.d(tag, it) }
        }
    }

    companion object {
        @JvmStatic
        fun Location?.toLocationItem(): LocationItem {

            // Null locations and infinite or NaN coordinates are stored as -1.0. A null location
            // also gets time -1.
            return if (this != null){

                val lat = latitude
                val lon = longitude
                LocationItem(
                    if (lat.isInfinite() || lat.isNaN()) -1.0 else lat,
                    if (lon.isInfinite() || lon.isNaN()) -1.0 else lon,
                    time
                )
            }
            else
                LocationItem(-1.0, -1.0,-1)
        }
    }

}
