package net.cytenix.googlemapsclustering

/**
 * Items drawn as one marker, placed at the mean of their coordinates.
 */
class Cluster<T : ClusterItem>(val latitude: Double, val longitude: Double, val items: List<T>)
