/*
 * Wraps a Google LatLngBounds and exposes its corners as wrapped LatLng objects built once when
 * the wrapper is created.
 */
package net.cytenix.googlemapsclustering.maps.model

public class LatLngBounds(
    private val _delegate: com.google.android.gms.maps.model.LatLngBounds
) : ILatLngBounds {

    /**
     * Corners are rebuilt from raw coordinates, giving new LatLng wrappers rather than the
     * delegate's own points.
     */
    override val northeast =  LatLng(_delegate.northeast.latitude, _delegate.northeast.longitude)
    override val southwest =  LatLng(_delegate.southwest.latitude, _delegate.southwest.longitude)

    public fun unwrap(): com.google.android.gms.maps.model.LatLngBounds {
        return _delegate
    }

    /**
     * Southwest comes first, matching Google's constructor, which throws if southwest latitude
     * exceeds northeast latitude.
     */
    public constructor(southwest: LatLng, northeast: LatLng): this(com.google.android.gms.maps.model.LatLngBounds(southwest.unwrap(), northeast.unwrap()))
}
