/*
 * Gives the visible map area's bounds, declared nullable as a LatLngBounds.
 */
package net.cytenix.googlemapsclustering.maps.model

public interface IVisibleRegion {
    public val getLatLngBounds: LatLngBounds?

}
