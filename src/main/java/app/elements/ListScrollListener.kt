/*
 * Pages an ErsteListView: on forward scrolls it compares the item count with the last count it
 * saw, and asks the adapter to load more near the end. After a request, loadingEnabled stays true
 * until the count grows, which blocks a repeat request.
 */
package app.elements

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hr.telleza.android.ui.erste.adaptive.elements.ErsteListView

class ListScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val view: ErsteListView
) : RecyclerView.OnScrollListener() {

    private var loadingEnabled = true
    private val visibleThreshold = 5
    var lastItemCount = 1

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Only rightward or downward scrolls are checked.
        if (dx > 0 || dy > 0) {
            val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
            val totalItemCount = layoutManager.itemCount

            // The list shrank or stayed the same; falling to one item re-arms loading.
            if (totalItemCount <= lastItemCount) {
                lastItemCount = totalItemCount
                if (totalItemCount == 1) {
                    loadingEnabled = true
                }
            }

            // Example: 20 items with lastItemCount 1 arms the check and stores 20.
            if (loadingEnabled && totalItemCount > lastItemCount) {
                loadingEnabled = false
                lastItemCount = totalItemCount
            }

            // Near the end of the list: request the next items
            if (!loadingEnabled && lastVisibleItem + visibleThreshold > totalItemCount) {
                // With 20 items, last visible 16 gives 21 > 20, so this load runs.
                view.listAdapter.load()
                loadingEnabled = true
            }
        }
    }
}
