package net.cytenix.googlemapsclustering.maps

import net.cytenix.googlemapsclustering.maps.model.LatLng

public interface IUtils {
    public fun computeDistanceBetween(currentPosition: LatLng, dest: LatLng): Double
}
