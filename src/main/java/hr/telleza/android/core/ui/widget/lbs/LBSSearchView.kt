/*
 * A search panel that lists points of interest in a RecyclerView backed by a PoiListAdapter. The
 * view is its own SearchView query listener: each text change goes to the adapter's filter, and a
 * submit only hides the keyboard. setPOIs gives the adapter copies of the full list and the
 * visible list, then refreshes it. The adapter reports back through the LbsSearchContract this
 * view implements, and an empty-state observer is attached only when a resource flag allows it.
 */
package hr.telleza.android.core.ui.widget.lbs

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.DividerItemDecoration
import app.binding2.SearchListBinding
import dem2.droid.rs.erste.R
import filter.SearchListener
import hr.telleza.android.core.ui.extensions.hideKeyboard
import lbs.LbsSearchContract
import app.lbs.PoiListAdapter
import observers.EmptyStateObserver
import app.poi.PoiItem

internal class LBSSearchView @JvmOverloads constructor(
    context: Context, set: AttributeSet? = null
) : FrameLayout(context, set, 0), LbsSearchContract, SearchView.OnQueryTextListener {

    private val binding: SearchListBinding
    private val adapter: PoiListAdapter

    var searchListener: SearchListener? = null

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_lbs_search, this, true)
        adapter = PoiListAdapter(context)
        with(binding) {
            searchView.setOnQueryTextListener(this@LBSSearchView)
            // The adapter reports item events back through the LbsSearchContract implemented here.
            adapter.listener = this@LBSSearchView
            val recycler = recyclerView

            // Turning nested scrolling off keeps the list from passing its scroll events to a
            // nested-scrolling parent.
            recycler.isNestedScrollingEnabled = false
            recycler.layoutManager = LinearLayoutManager(context)
            val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            // The !! throws if the divider drawable cannot be loaded.
            decoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.divider)!!)
            recycler.addItemDecoration(decoration)
            recycler.adapter = adapter

            // When the flag is true, an observer attached to the adapter reacts to its data
            // changes; otherwise no empty-state handling is registered.
            if(context.resources.getBoolean(R.bool.lbs_show_empty_state)) {
                val emptyObserver = EmptyStateObserver(this@LBSSearchView)
                adapter.registerAdapterDataObserver(emptyObserver)
            }
        }

    }


    /**
     * Also clears the search field's focus, so clearing focus on this container drops the query
     * field's focus too.
     */
    override fun clearFocus() {
        super.clearFocus()
        binding.searchView.clearFocus()
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // Every change, including an empty or null query, goes to the adapter's Filter, which
        // filters asynchronously. Returning true marks the change as handled.
        adapter.filter.filter(newText)
        return true
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        (context as? Activity)?.hideKeyboard()
        return true
    }

    fun setPOIs(list: List<PoiItem>?) {
        (list?.toList() ?: emptyList()).also {
            adapter.allItems = it
            adapter.items = it.toMutableList()
        }
        // Refresh runs only after both lists have been replaced.
        adapter.refresh()
    }
}
