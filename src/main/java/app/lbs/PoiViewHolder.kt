/*
 * Turns a tap on a POI row into showing that POI's details. The adapter's listener must be an
 * LBSSearchView whose searchListener is an LBSActivity. If the listener is missing at either step,
 * the click ends quietly.
 */
package app.lbs

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding2.LabeledTextBinding
import app.analytics.EventTracker
import app.poi.PoiItem
import hr.telleza.android.core.ui.lbs.LBSActivity
import hr.telleza.android.core.ui.widget.lbs.LBSSearchView

class PoiViewHolder(val adapter: PoiListAdapter, val binding: LabeledTextBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

    lateinit var poiItem: PoiItem

    init {
        binding.root.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val selectionListener = adapter.listener ?: return
        val selectedItem = poiItem
        val searchListener = (selectionListener as LBSSearchView).searchListener ?: return
        // Any other listener or searchListener type throws ClassCastException here.
        val activity = searchListener as LBSActivity
        // Selection is posted to the details view, so it runs after this click has been handled.
        EventTracker.trackEvent(activity.appInstance.eventTracker, "lbsSelectPoiList", null, 0)
        activity.lbsBinding.detailsView.post(PoiItemShowTask(activity, selectedItem, 1))
    }

}
