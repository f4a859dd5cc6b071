/*
 * Exposes only the camera zoom level as a read-only float.
 */
package net.cytenix.googlemapsclustering.maps.model

public interface ICameraPosition {
    public val zoom: Float
}
