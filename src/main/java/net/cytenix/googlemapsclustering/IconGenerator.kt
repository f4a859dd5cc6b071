package net.cytenix.googlemapsclustering

import net.cytenix.googlemapsclustering.maps.model.BitmapDescriptor

/**
 * Gives the marker icons: one for a cluster of items, one for an item shown alone.
 */
interface IconGenerator<T : ClusterItem> {
    fun getClusterIcon(cluster: Cluster<T>): BitmapDescriptor
    fun getClusterItemIcon(clusterItem: T): BitmapDescriptor
}
