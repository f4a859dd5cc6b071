/*
 * Holds a Google Maps bitmap descriptor so marker code can pass it back through unwrap.
 */
package net.cytenix.googlemapsclustering.maps.model

public class BitmapDescriptor(
  private val _delegate: com.google.android.gms.maps.model.BitmapDescriptor

) : IBitmapDescriptor {

  public fun unwrap(): com.google.android.gms.maps.model.BitmapDescriptor {
      return _delegate
  }
}
