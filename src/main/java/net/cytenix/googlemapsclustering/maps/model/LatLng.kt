/*
 * Wraps a Google LatLng, copying its latitude and longitude once at construction; unwrap hands the
 * same delegate back for Google API calls.
 */
package net.cytenix.googlemapsclustering.maps.model

public class LatLng (
    private val _delegate: com.google.android.gms.maps.model.LatLng
) : ILatLng {

    override val latitude = _delegate.latitude

    override val longitude = _delegate.longitude

    public fun unwrap(): com.google.android.gms.maps.model.LatLng {
        return _delegate
    }

    /**
     * Builds the delegate from raw degrees; Google's LatLng clamps latitude to -90..90 and wraps
     * longitude, so 190 becomes -170.
     */
    public constructor(lat: Double, lng: Double): this(com.google.android.gms.maps.model.LatLng(lat, lng))
}
