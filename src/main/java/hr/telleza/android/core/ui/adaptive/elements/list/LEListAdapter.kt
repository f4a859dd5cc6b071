package hr.telleza.android.core.ui.adaptive.elements.list

import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.core.ui.adaptive.screens.AEScreenBaseFragment
import hr.telleza.services.ae.core.android.ActionFactory
import hr.telleza.services.ae.core.android.model.LEPagination
import app.errors.Success

/**
 * Appends the next page to the loaded elements; returns null without a request when there is no
 * fetchData.
 */
suspend fun LEListAdapter.load(app: CoreUiApplication) = fetchData?.let { fetchData ->
    deferredLoad?.cancel()
    // The offset is the number of elements already loaded: with 40 loaded and a page size of 20,
    // the request starts at 40.
    val count = getElements().size
    val params = ActionFactory.getListElements(
        app, fetchData.tag, count, elementLimit, KeyValueList(fetchData.params ?: ArrayList()).apply {
            this.addAll((screen as AEScreenBaseFragment).screenData.items)
            this.addAll(screen.screenData.extra)
            this.addAll((screen as AEScreenFragment).screenElements)
            this.addAll(pagination?.pairs ?: emptyList())
            this.addAll(consumedData)
        }
    ).invoke()
    deferredLoad = params
    val result = params.await()
    if (result is Success) {
        (result.methodResult as LEPagination?).let { pagination ->
            val oldSize = getElements().size
            val newSize = pagination?.elements?.let {
                this@load.getElements().addAll(it)
                it.size
            } ?: 0
            this@load.pagination?.apply {
                if (pagination != null) {
                    elements = ArrayList(getElements())
                    pairs = pagination.pairs
                    hasMore = pagination.hasMore
                } else {
                    hasMore = false
                }
            }
            pagination?.action?.also { screen.handleAction(it) }
            // A page that reports more data but holds no elements gets a full notify. Otherwise
            // only the appended range is updated, at least one item: oldSize 20 plus 10 new
            // updates positions 20 to 29.
            if (pagination?.hasMore == true && newSize == 0) {
                notifyChanged()
            } else {
                notifyItemRangeChanged(oldSize, newSize.let { if (it == 0) 1 else it }, null)
            }
        }
    }
    Unit
}
