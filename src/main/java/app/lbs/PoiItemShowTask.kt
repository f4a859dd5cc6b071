/*
 * A Runnable that shows one POI in the LBS details sheet. Both branches fill the details view and
 * register a settle listener on its collapsed view before showing, refreshing and zooming to the
 * POI. Mode 0 uses MODE_initHeight and expands the details first. Any other mode hides search,
 * uses MODE_showSelection and expands last.
 */
package app.lbs

import app.binding2.LbsMainBinding
import app.poi.PoiItem
import hr.telleza.android.core.ui.lbs.LBSActivity
import hr.telleza.android.core.ui.lbs.LBSMapFragment

class PoiItemShowTask(private val activity: LBSActivity, val poiItem: PoiItem, val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                (activity.binding as LbsMainBinding).detailsView.setData(poiItem)
                val view = (activity.binding as LbsMainBinding).detailsView.getCollapsedView()
                // The listener is registered right after setData, so the peek height is recomputed
                // from the collapsed view's new measured size.
                view.viewTreeObserver.addOnGlobalLayoutListener(LayoutSettleListener(view, activity, LayoutSettleListener.MODE_initHeight))
                activity.setDetailsExpanded(true)
                activity.showPoiDetails(poiItem.id)
                activity.refreshPoi(poiItem)
                (activity.mapFragment as LBSMapFragment).zoomToPoi(poiItem)
            }
            else -> {
                (activity.binding as LbsMainBinding).detailsView.setData(poiItem)
                val view = (activity.binding as LbsMainBinding).detailsView.getCollapsedView()
                view.viewTreeObserver.addOnGlobalLayoutListener(LayoutSettleListener(view, activity, LayoutSettleListener.MODE_showSelection))
                // Only the selection path hides the search view before showing details.
                activity.setSearchVisible(false)
                activity.showPoiDetails(poiItem.id)
                activity.refreshPoi(poiItem)
                (activity.mapFragment as LBSMapFragment).zoomToPoi(poiItem)
                activity.setDetailsExpanded(true)
            }
        }
    }
}
