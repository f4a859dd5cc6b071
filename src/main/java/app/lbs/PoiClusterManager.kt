package app.lbs

import androidx.fragment.app.b0_2
import app.poi.PoiItem
import net.cytenix.googlemapsclustering.ClusterManager
import net.cytenix.googlemapsclustering.maps.MapClient

class PoiClusterManager(context: b0_2, map: MapClient) : ClusterManager<PoiItem>(context, map)
