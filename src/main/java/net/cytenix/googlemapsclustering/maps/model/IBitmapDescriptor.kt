/*
 * Marker type with no members that BitmapDescriptor implements, naming icon descriptors
 * abstractly.
 */
package net.cytenix.googlemapsclustering.maps.model

public interface IBitmapDescriptor
