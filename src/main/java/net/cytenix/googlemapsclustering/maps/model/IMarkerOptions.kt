/*
 * Builder contract for a new marker; every setter returns a MarkerOptions so calls chain, and
 * title and snippet accept null.
 */
package net.cytenix.googlemapsclustering.maps.model

public interface IMarkerOptions {
    public fun alpha(alpha: Float): MarkerOptions
    public fun icon(icon: BitmapDescriptor): MarkerOptions
    public fun position(latLng: LatLng): MarkerOptions
    public fun snippet(markerSnippet: String?): MarkerOptions
    public fun title(markerTitle: String?): MarkerOptions
    public fun zIndex(zIndex: Float): MarkerOptions
}
