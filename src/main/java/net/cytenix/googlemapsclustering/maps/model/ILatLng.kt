/*
 * Read-only geographic point given as latitude and longitude in doubles.
 */
package net.cytenix.googlemapsclustering.maps.model

public interface ILatLng {

    public val latitude: Double

    public val longitude: Double
}
