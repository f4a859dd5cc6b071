/*
 * Supplies the shared IBitmapDescriptorFactory for marker icons, wrapping descriptors made by
 * Google's factory into BitmapDescriptor objects. fromBitmap checks MapKit.googleMap first and
 * otherwise defers to PlainMapClient, while fromResource always uses Google's factory.
 */
package net.cytenix.googlemapsclustering.maps.model

import android.graphics.Bitmap
import net.cytenix.googlemapsclustering.maps.MapKit
import net.cytenix.googlemapsclustering.maps.PlainMapClient

public class BitmapDescriptorFactory {

    public companion object {
        public val FACTORY: IBitmapDescriptorFactory = object : IBitmapDescriptorFactory {
            override fun fromBitmap(image: Bitmap?): BitmapDescriptor {
                // Without Play services the stand-in map keeps the bitmap itself.
                if (!MapKit.googleMap) return PlainMapClient.descriptor(image)
                // Reached only when MapKit.googleMap is true; a null image throws a
                // NullPointerException here because of the !! assertion.
                val delegateBitmapDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(image!!)
                return BitmapDescriptor(delegateBitmapDescriptor)
            }

            override fun fromResource(resourceId: Int): BitmapDescriptor {
              // Unlike fromBitmap, this path never checks MapKit.googleMap and always builds a
              // Google descriptor.
              val delegateBitmapDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(resourceId)
              return BitmapDescriptor(delegateBitmapDescriptor)
            }
        }
    }

}
