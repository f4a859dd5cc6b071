/*
 * Rectangle of the map given by its northeast and southwest corner points.
 */
package net.cytenix.googlemapsclustering.maps.model

public interface ILatLngBounds {
    public val northeast: LatLng
    public val southwest: LatLng

}
