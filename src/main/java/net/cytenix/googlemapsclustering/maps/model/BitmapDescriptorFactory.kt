package net.cytenix.googlemapsclustering.maps.model

import android.graphics.Bitmap

public class BitmapDescriptorFactory {

    public companion object {
        /**
         * Each call wraps a new Google descriptor; results are not cached here.
         */
        public val FACTORY: IBitmapDescriptorFactory = object : IBitmapDescriptorFactory {
            override fun fromBitmap(image: Bitmap?): BitmapDescriptor {
                val delegateBitmapDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(image)
                return BitmapDescriptor(delegateBitmapDescriptor)
            }

            // resourceId must name an image resource the Google factory can load.
            override fun fromResource(resourceId: Int): BitmapDescriptor {
              val delegateBitmapDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(resourceId)
              return BitmapDescriptor(delegateBitmapDescriptor)
            }
        }
    }

}
