/*
 * Collects marker settings in a fluent builder: each setter writes into one Google MarkerOptions
 * held for the builder's life and returns this same instance. unwrap hands that delegate to the
 * caller when the marker is added.
 */
package net.cytenix.googlemapsclustering.maps.model

public class MarkerOptions : IMarkerOptions {

    /**
     * Created once per builder; later setter calls keep changing this object, even after unwrap
     * has been called.
     */
    private val _delegate: com.google.android.gms.maps.model.MarkerOptions = com.google.android.gms.maps.model.MarkerOptions()



    override fun alpha(alpha: Float): MarkerOptions {
        _delegate.alpha(alpha)
        return this
    }

    override fun icon(icon: BitmapDescriptor): MarkerOptions {
        _delegate.icon(icon.unwrap())
        return this
    }

    override fun position(latLng: LatLng): MarkerOptions {
        _delegate.position(latLng.unwrap() )
        return this
    }

    override fun snippet(markerSnippet: String?): MarkerOptions {
        _delegate.snippet(markerSnippet)
        return this
    }

    override fun title(markerTitle: String?): MarkerOptions {
        _delegate.title(markerTitle)
        return this
    }

    /**
     * Returns the live delegate, not a snapshot, so changes made afterward through this builder
     * show up in it.
     */
    public fun unwrap(): com.google.android.gms.maps.model.MarkerOptions {
        return _delegate
    }

    override fun zIndex(zIndex: Float): MarkerOptions {
        _delegate.zIndex(zIndex)
        return this
    }

}
