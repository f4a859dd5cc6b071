package app.lbs

/**
 * The map fragment's part in the clustering: it takes the taps on clusters and points.
 */
interface MapClusterCallbacks : LBSMap
