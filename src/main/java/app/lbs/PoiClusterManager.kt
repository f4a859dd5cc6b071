/*
 * Specializes the generic ClusterManager to PoiItem, passing the activity and map client straight
 * through.
 */
package app.lbs

import androidx.fragment.app.FragmentActivity
import app.poi.PoiItem
import net.cytenix.googlemapsclustering.ClusterManager
import net.cytenix.googlemapsclustering.maps.MapClient

class PoiClusterManager(context: FragmentActivity, map: MapClient) : ClusterManager<PoiItem>(context, map)
