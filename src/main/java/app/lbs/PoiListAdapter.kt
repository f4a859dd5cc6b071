/*
 * Shows points of interest in a RecyclerView, one LabeledTextBinding row each. A row holds the
 * title, address, formatted distance, optional open status and a type icon. The rows come from
 * items, and PoiViewHolder keeps the bound PoiItem for its click handling. Filtering goes through
 * a SearchFilter created lazily over the current items list. refresh discards that filter, so the
 * next getFilter call builds a new one over whatever items holds then.
 */
package app.lbs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapter.SearchFilter
import app.binding2.LabeledTextBinding
import app.poi.PoiItem
import app.action.AppUtils
import app.action.AppUtils.isPoiStatusVisible
import app.binding.text.TextBindingAdapter
import dem2.droid.rs.erste.R

class PoiListAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * PoiViewHolder reads this on click; while it is null, row taps do nothing.
     */
    var listener: PoiSelectionListener? = null

    var items: MutableList<PoiItem> = mutableListOf()

    var allItems: List<PoiItem> = listOf()

    private var searchFilter: SearchFilter? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getFilter(): Filter {
        return searchFilter ?: run {
            // Built once and then reused. It receives the list instance that items refers to at
            // this moment, so if items is reassigned later, refresh is needed before the filter
            // sees it.
            searchFilter = SearchFilter(this, items)
            searchFilter!!
        }
    }

    /**
     * Shows the items set last; the search filter is built again over them on its next use.
     */
    fun refresh() {
        searchFilter = null
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = LabeledTextBinding.inflate(layoutInflater, parent, false)
        return PoiViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as PoiViewHolder) {
            with(items[position]) {
                // Stored on the holder so that a later click acts on the item this row currently
                // shows.
                poiItem = this
                binding.valueText.text = title
                binding.titleText.text = address
                // distance is shown formatted as a distance.
                binding.subtitleText.text = AppUtils.formatList(distance)
                binding.poiOpenStatus.apply {
                    // The status line shows only when isPoiStatusVisible allows it for this
                    // context and item type. Hidden rows skip the status lookup and colouring.
                    visibility = if (isPoiStatusVisible(adapter.context, isDefaultType)) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    if (visibility == View.VISIBLE) {
                        // Status ordinal 0: open, 1: closed, anything else: unknown
                        val status = resolveStatus
                        setText(
                                when (status.ordinal) {
                                    0 -> R.string.lbs__lbl_poi_working_hours_open
                                    1 -> R.string.lbs__lbl_poi_working_hours_closed
                                    else -> R.string.lbs__lbl_poi_working_hours_unknown
                                }
                        )
                        TextBindingAdapter.setTextColorState(
                                this, when (status.ordinal) {
                            0 -> ContextCompat.getColorStateList(binding.root.context, R.color.lbsStatusOpenColor)
                            1 -> ContextCompat.getColorStateList(binding.root.context, R.color.Error)
                            else -> ContextCompat.getColorStateList(binding.root.context, R.color.K3)
                        }
                        )
                    }
                }
                // 1: ATM, 2: branch, anything else: branch with ATM
                binding.iconImage.setImageResource(
                        when (type) {
                            1 -> R.drawable.ic_lbs_list_atm
                            2 -> R.drawable.ic_lbs_list_branch
                            else -> R.drawable.ic_lbs_list_branch_atm
                        }
                )
            }
        }
    }
}
