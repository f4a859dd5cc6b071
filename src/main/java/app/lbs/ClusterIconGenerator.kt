/*
 * Supplies map marker bitmaps for the clustering library. Cluster markers are labelled with their
 * item count rounded down to a bucket, and single points are chosen by their type and highlight
 * flag. Both methods draw a bitmap on first request and wrap it in a BitmapDescriptor. They keep
 * it in one shared LruCache, so later markers with the same bucket or pin name reuse the
 * descriptor instead of inflating or drawing again.
 */
package app.lbs

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.VectorDrawable
import android.util.LruCache
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.poi.PoiItem
import dem2.droid.rs.erste.R
import device.info.concatThree
import net.cytenix.googlemapsclustering.Cluster
import net.cytenix.googlemapsclustering.IconGenerator
import net.cytenix.googlemapsclustering.maps.model.BitmapDescriptor
import net.cytenix.googlemapsclustering.maps.model.BitmapDescriptorFactory

class ClusterIconGenerator(context: FragmentActivity) : IconGenerator<PoiItem> {

    private val context: Context = context

    /**
     * Holds cluster and pin descriptors together under keys with different prefixes. sizeOf is not
     * overridden, so the limit of 1024 counts entries rather than bytes.
     */
    private val iconCache = LruCache<String, BitmapDescriptor>(1024)

    override fun getClusterIcon(cluster: Cluster<PoiItem>): BitmapDescriptor {
        // Round the item count down to the nearest bucket so icons can be shared
        val size = cluster.items.size.let {
            // Counts up to 10 pass through unchanged. Above that, the loop finds the first bucket
            // above the count and takes the one before it. For example, 37 fails against 20,
            // passes against 50 and becomes 20, while 1200 passes none and stays at 999.
            var returnValue = it
            if (returnValue > CLUSTER_SIZES[0]) {
                for (i in 0 .. 5) {
                    if (it < CLUSTER_SIZES[i + 1]) {
                        returnValue = CLUSTER_SIZES[i]
                        break
                    }else{
                        returnValue = CLUSTER_SIZES[6]
                    }
                }
            }
            returnValue
        }

        return iconCache["cluster_{$size}"] ?: run {
            val view = LayoutInflater.from(context).inflate(R.layout.marker_cluster, null) as TextView
            // Only counts below 10 show as exact numbers, so a count of exactly 10 shows as 10+.
            view.text = if (size < CLUSTER_SIZES[0]) {
                size.toString()
            } else {
                "$size+"
            }
            // A spec of zero is UNSPECIFIED, so the detached view takes its own content size,
            // which then sets the bitmap size.
            view.measure(0, 0)
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            BitmapDescriptorFactory.FACTORY
                .fromBitmap(bitmap)
                .also {
                    iconCache.put("cluster_{$size}", it)
                }
        }
    }

    override fun getClusterItemIcon(clusterItem: PoiItem): BitmapDescriptor {
        val poiItem = clusterItem

        // 0: branch with ATM, 1: ATM, 2: branch
        val poiType = when (poiItem.type) {
            0 -> "_branch_atm"
            1 -> "_atm"
            2 -> "_branch"
            else -> ""
        }

        val pinSelected = if (poiItem.highlighted) "_selected" else "_unselected"
        val markerViewResId = concatThree("ic_lbs_pin", poiType, pinSelected)

        return iconCache[markerViewResId] ?: run {
            // getIdentifier returns 0 for an unknown name, and loading id 0 throws
            // Resources.NotFoundException, which is caught below and gives a null bitmap.
            val bitmap = context.resources?.getIdentifier(markerViewResId, "drawable", context.packageName)
                ?.let { resId ->
                    try {
                        when (val drawable = ContextCompat.getDrawable(context, resId)) {
                            is BitmapDrawable -> BitmapFactory.decodeResource(context.resources, resId)
                            else -> {
                                // Any non-bitmap drawable is drawn as a vector at its intrinsic
                                // size. A null drawable, or a size that createBitmap rejects,
                                // lands in the catch and gives null.
                                val vectorDrawable = drawable as VectorDrawable?
                                try {
                                    val canvas = Canvas()
                                    Bitmap.createBitmap(
                                        vectorDrawable!!.intrinsicWidth, vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888
                                    ).apply {
                                        canvas.setBitmap(this)
                                        vectorDrawable.setBounds(0, 0, vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight)
                                        vectorDrawable.draw(canvas)
                                    }
                                } catch (e: Exception) {
                                    null
                                }
                            }
                        }
                    } catch (e: Resources.NotFoundException) {
                        null
                    }
                }

            BitmapDescriptorFactory.FACTORY
                .fromBitmap(bitmap)
                .also {
                    iconCache.put(markerViewResId, it)
                }
        }
    }

    companion object {
        private val CLUSTER_SIZES = intArrayOf(10, 20, 50, 100, 200, 500, 999)
    }
}
