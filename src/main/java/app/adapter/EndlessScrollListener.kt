/*
 * Asks the list's adapter to load more rows as the user scrolls near the end, using previousTotal
 * and loading so that only one load is asked for per growth of the item count.
 */
package app.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hr.telleza.android.core.ui.adaptive.elements.list.AEListView

class EndlessScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val listView: AEListView
) : RecyclerView.OnScrollListener() {

    private var loading = true
    var previousTotal = 1
    private val visibleThreshold = 5

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        val totalItemCount = layoutManager.itemCount
        // A smaller or equal count becomes the new baseline, and a count of exactly one sets
        // loading again so that the next growth counts as a finished load.
        if (totalItemCount <= previousTotal) {
            previousTotal = totalItemCount
            if (totalItemCount == 1) {
                loading = true
            }
        }
        if (loading && totalItemCount > previousTotal) {
            loading = false
            previousTotal = totalItemCount
        }

        // Example: with 20 items and position 16 last visible, 16 + 5 > 20 starts a load.
        if (!loading && lastVisibleItem + visibleThreshold > totalItemCount) {
            listView.listAdapter.load()
            loading = true
        }
    }
}
