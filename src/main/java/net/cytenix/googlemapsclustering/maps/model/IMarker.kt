/*
 * Operations on a placed map marker: read or move its position, attach a tag, change its look and
 * remove it. getTag may return null, yet setTag accepts only non-null values.
 */
package net.cytenix.googlemapsclustering.maps.model

public interface IMarker {
    public fun getPosition(): LatLng
    public fun setPosition(latLng: LatLng)

    public fun getTag(): Any?
    public fun setTag(tag: Any)


    public fun remove()
    public fun setAlpha(alpha: Float)
    public fun setIcon(markerIcon: BitmapDescriptor)
    public fun setSnippet(markerSnippet: String?)
    public fun setTitle(markerTitle: String?)
    public fun setZIndex(zIndex: Float)

}
