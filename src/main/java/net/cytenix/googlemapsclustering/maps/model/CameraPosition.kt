/*
 * Wraps a Google camera position and copies its zoom once at construction, so reading zoom never
 * touches the delegate.
 */
package net.cytenix.googlemapsclustering.maps.model

public class CameraPosition(
    private val _delegate: com.google.android.gms.maps.model.CameraPosition
) : ICameraPosition {

    override val zoom = _delegate.zoom

    public fun unwrap(): com.google.android.gms.maps.model.CameraPosition {
        return _delegate
    }
}
