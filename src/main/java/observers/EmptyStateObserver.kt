package observers

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import dem2.droid.rs.erste.R

/**
 * Shows the search's empty state in place of its list while the list has no rows.
 */
class EmptyStateObserver(private val view: View) : RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        val list = view.findViewById<RecyclerView>(R.id.poiList)
        val empty = (list.adapter?.itemCount ?: 0) == 0
        view.findViewById<View>(R.id.empty_state_layout).visibility = if (empty) View.VISIBLE else View.GONE
        list.visibility = if (empty) View.GONE else View.VISIBLE
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onChanged()

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onChanged()
}
