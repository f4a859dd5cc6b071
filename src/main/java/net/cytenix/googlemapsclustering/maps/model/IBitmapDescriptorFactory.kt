/*
 * Contract for turning a nullable bitmap or an integer resource id into a BitmapDescriptor.
 */
package net.cytenix.googlemapsclustering.maps.model

import android.graphics.Bitmap

public interface IBitmapDescriptorFactory {
    public fun fromBitmap(image: Bitmap?): BitmapDescriptor
    public fun fromResource(resourceId: Int): BitmapDescriptor
}
