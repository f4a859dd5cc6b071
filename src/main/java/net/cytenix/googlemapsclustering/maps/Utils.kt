/*
 * Exposes one shared IUtils instance, HELPER, whose distance method unwraps both points and hands
 * them to the Maps utility library.
 */
package net.cytenix.googlemapsclustering.maps

import com.google.maps.android.SphericalUtil
import net.cytenix.googlemapsclustering.maps.model.LatLng

public class Utils {
    public companion object {
        public val HELPER: IUtils = object : IUtils {
            override fun computeDistanceBetween(
                currentPosition: LatLng,
                dest: LatLng
            ): Double {
                // SphericalUtil gives the great-circle distance in meters, and it is returned
                // unrounded.
                return SphericalUtil.computeDistanceBetween(
                    currentPosition.unwrap(),
                    dest.unwrap()
                )
            }
        }
    }
}
