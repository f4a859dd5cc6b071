/*
 * Keeps a product page container model in step with a page adapter that each subclass supplies.
 * refresh reloads the model, copies the pages, their description groups and the key into the
 * adapter, then turns the model's current value into an index and selects that page. selectPage
 * stores the chosen page id as the element's value, runs the page's primary action and publishes
 * its items to analytics. In grouped mode it also tells the adapter which page is selected.
 * sendState reports the key and value, and collectData adds the items of the page at
 * selectedIndex.
 */
package app.countdown

import app.adaptive.Screen
import app.interactive.InteractiveElement
import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.services.ae.core.ui.android.model.AEProductViewPageContainer

abstract class AccordionPagerBase(screen: Screen, model: AEProductViewPageContainer) : InteractiveElement(screen, model) {

    abstract fun getAdapter(): BaseProductPageAdapter

    override fun isValid(): Boolean = true

    var selectedIndex = 0

    /**
     * Rebuilds the adapter's groups, items and key from the model, then selects the page matching
     * the current value.
     */
    override fun refresh() {
        this.onLoad()
        val adapter = getAdapter()
        val pages = this.element
        // groupBy keeps groups in order of first appearance, and a null description falls into the
        // "" group, so the group index matches the adapter's group order.
        val groups = (pages as AEProductViewPageContainer).pages.groupBy { it.description.orEmpty() }
        adapter.groups = groups
        adapter.items = (pages as AEProductViewPageContainer).pages
        adapter.keyName = (pages as AEProductViewPageContainer).key
        val selectedId = (pages as AEProductViewPageContainer).value
        val selectedIdx = when {
            // without a preselected id the first page is shown
            selectedId == null -> 0
            // In grouped mode the index is that of the group holding the id, not of the page; an
            // id found nowhere gives -1.
            adapter.allHaveGroup() -> adapter.groups.values.indexOfFirst { pages -> pages.any { page -> page.id == selectedId } }
            else -> (pages as AEProductViewPageContainer).pages.indexOfFirst { it.id == selectedId }
        }
        // An index of -1 selects nothing: grouped mode gets an empty group and returns, and
        // getOrNull(-1) yields null.
        selectPage(selectedIdx)
    }

    fun selectPage(index: Int) {
        if (getAdapter().allHaveGroup()) {
            val group = if (index in 0..getAdapter().groups.values.toList().lastIndex) getAdapter().groups.values.toList()[index] else emptyList()
            // Inside a group, the page matching the current value wins, otherwise the group's
            // first page; an empty group leaves the selection unchanged.
            val page = group.find { it.id == value } ?: group.firstOrNull() ?: return
            setValue(page.id)
            page.primaryAction?.let { screen.handleAction(it) }
            if (page.items != null) for (items in page.items!!) if (page.items != null) screen.getAnalytics().getMain().publish(items.key, items.value, null)
            getAdapter().selectPage(page.id)
        } else {
            (this.element as AEProductViewPageContainer).pages.getOrNull(index)?.let {  page ->
                setValue(page.id)
                page.primaryAction?.let { screen.handleAction(it) }
                if (page.items != null) for (items in page.items!!) if (page.items != null) screen.getAnalytics().getMain().publish(items.key, items.value, null)
            }
        }
    }

    override fun sendState(initialState: Boolean, extraParams: Array<String>?) {
        if (isVisible()) screen.getAnalytics().getMain().publish((this.element as AEProductViewPageContainer).key, value, extraParams)
    }

    override fun collectData(data: KeyValueList): KeyValueList {
        (this.element as AEProductViewPageContainer).pages.getOrNull(selectedIndex)?.items?.let { data.addAll(it) }
        super.collectData(data)
        return data
    }
}
