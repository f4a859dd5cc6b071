/*
 * Adapts a Google Maps Marker to IMarker by forwarding each call to the delegate, unwrapping
 * LatLng and BitmapDescriptor arguments on the way in and wrapping the position on the way out. It
 * keeps no state besides the delegate.
 */
package net.cytenix.googlemapsclustering.maps.model

public class Marker(
    private val _delegate: com.google.android.gms.maps.model.Marker
) : IMarker {


    override fun getPosition(): LatLng {
        // A new LatLng wrapper is made on every call, so two reads give different objects with
        // equal coordinates.
        return LatLng(_delegate.position)
    }

    override fun getTag(): Any? {
        return _delegate.tag
    }


    override fun remove() {
        _delegate.remove()
    }

    override fun setAlpha(alpha: Float) {
        _delegate.setAlpha(alpha)
    }

    override fun setIcon(markerIcon: BitmapDescriptor) {
        _delegate.setIcon(markerIcon.unwrap())
    }

    override fun setPosition(latLng: LatLng) {
        _delegate.position = latLng.unwrap()
    }

    override fun setSnippet(markerSnippet: String?) {
        _delegate.snippet = markerSnippet
    }

    override fun setTag(tag: Any) {
        // The tag lives on the delegate, and getTag reads it back from there.
        _delegate.tag = tag
    }

    override fun setTitle(markerTitle: String?) {
        _delegate.title = markerTitle
    }

    override fun setZIndex(zIndex: Float) {
        _delegate.setZIndex(zIndex)
    }

}
