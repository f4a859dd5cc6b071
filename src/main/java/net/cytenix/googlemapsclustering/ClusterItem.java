package net.cytenix.googlemapsclustering;

/**
 * An item that the cluster manager places on the map, at its own coordinates in degrees.
 */
public interface ClusterItem {

    double getLatitude();

    double getLongitude();

    String getTitle();

    String getSnippet();
}
