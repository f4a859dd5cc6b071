/*
 * Shows a paged, searchable list element by joining a RecyclerView to an LEListAdapter and to the
 * element's FieldViewModel. bind builds the adapter, sets up the layout manager, divider and
 * endless-scroll listener, and then observes the view model's holders. A new value switches the
 * page cache key, new data reloads with fresh consumed pairs, extra expands or collapses the app
 * bar, and status filters the rows. The ItemListener callbacks and the view model's data lambda
 * all go through listAdapter, so bind must run before any of them.
 */
package hr.telleza.android.core.ui.adaptive.elements.list

import androidx.databinding.ViewDataBinding
import app.listeners.ItemListener
import app.adaptive.Screen
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding2.ListContainerBinding
import com.google.android.material.appbar.AppBarLayout
import dem2.droid.rs.erste.R
import hr.telleza.android.ae.core.elementsvm.interactive.AEInteractiveAbstractView
import hr.telleza.android.core.ui.widget.ParallaxSearchView
import hr.telleza.services.ae.core.ui.android.model.AEList
import app.adapter.FieldViewModel
import adapter.CoreConstants
import app.adapter.EndlessScrollListener
import app.adapter.ListDividerDecoration
import app.adapter.RequestLayoutRunnable
import app.adaptive.GroupElementHost
import app.hooks.AppHooks
import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.android.ae.core.extensions.viewModelAE
import hr.telleza.services.ae.core.android.model.ActionAbstract
import elements.ElementViewModel

class AEListView(screen: Screen, model: AEList) : AEInteractiveAbstractView<AEList, FieldViewModel>(screen, model), CoreConstants, ItemListener, GroupElementHost {
    override val viewModel: FieldViewModel by viewModelAE()

    /**
     * Reads consumedData again on each call, so the view model always gets the adapter's current
     * pairs rather than those at bind time; before bind sets listAdapter, calling it throws
     * UninitializedPropertyAccessException.
     */
    private val bindListAadapterData = { listAdapter.consumedData }

    override fun getElementViewModel(): ElementViewModel = viewModel

    override fun getBinding(): ViewDataBinding = binding

    @JvmField
    val binding: ListContainerBinding = inflateBinding(R.layout.element_ae_list) as ListContainerBinding

    private var searchController: ParallaxSearchView? = null
    private var appBarLayout: AppBarLayout? = null

    private lateinit var loadMoreListener: EndlessScrollListener
    /**
     * Assigned in bind; every observer and forwarded ItemListener callback reaches the adapter
     * through this field.
     */
    lateinit var listAdapter: LEListAdapter

    /**
     * Returns a view only when the model has search data; the app bar and controller are kept so
     * resetSearch and extraHolder can reach them later.
     */
    override fun createSearchView(appBarLayout: AppBarLayout): View? {
        return model.searchData?.let {
            this.appBarLayout = appBarLayout
            ParallaxSearchView(screen, it, viewModel).also {
                this.searchController = it
            }
        }
    }

    override fun bind() {
        super.bind()
        // cacheSize takes model.selectedIndex, and a null value leaves the adapter with no page
        // cache; the adapter's listener marks the search filter active whenever the consumed pairs
        // it hands over are non-empty.
        listAdapter = LEListAdapter(
            screen = screen,
            fetchData = model.fetchData,
            elementLimit = model.pageSize,
            pagination = model.pagination,
            cacheSize = model.selectedIndex
        ).apply { listener = {  searchController?.filterActive = (it as KeyValueList).isNotEmpty() } }
        viewModel.listAadapterData = bindListAadapterData
        val manager = LinearLayoutManager(screen.getContext())
        loadMoreListener = EndlessScrollListener(manager, this)
        binding.recyclerView.apply {
            layoutManager = manager
            addItemDecoration(ListDividerDecoration(screen))
            adapter = listAdapter
            addOnScrollListener(loadMoreListener)
            itemAnimator = null
        }
        // At bind the empty message is shown only for an enabled model; later it follows the
        // dataHolder observer and the adapter's enabledState.
        if (model.enabled) listAdapter.bindEnabledState()
        (viewModel.element as AEList).searchData?.layout?.let {
            // The search data's layout goes into the empty-list container, so it is what appears
            // when enabledState reports an empty list.
            val view = AppHooks.sharedInstance.createElementView(screen, it, binding.emptyListContainer)
            binding.emptyListContainer.addView(view.view)
            view.bind()
        }
        // A non-null value is a cache key: the current rows are saved under the previous key, then
        // the rows for the new key are restored from cache or fetched. A null value evicts every
        // cached key and fetches from scratch.
        viewModel.valueHolder.observe(screen) {
            // Start paging again from the first page
            loadMoreListener.previousTotal = 1
            resetSearch()
            when {
                it != null -> listAdapter.apply {
                    switchCacheKey(it)
                    restoreOrLoad()
                }
                else -> listAdapter.refresh(true)
            }
            // Posted so the RecyclerView lays out again once the updates above have been handled.
            binding.recyclerView.post(RequestLayoutRunnable(this@AEListView))
        }
        // New consumed pairs replace the old ones and the list reloads from its first page with
        // them among the request pairs, keeping the page cache; bindEnabledState then reports the
        // list as it stands after that reset.
        viewModel.dataHolder.observe(screen) {
            listAdapter.consumedData = it
            listAdapter.refresh(false)
            listAdapter.bindEnabledState()
        }
        viewModel.extraHolder.observe(screen) {
            // The value must be a Boolean; any other type throws ClassCastException.
            appBarLayout?.setExpanded(it as Boolean)
        }
        viewModel.statusHolder.observe(screen) {
            // A null or string status is passed to the adapter's row filter.
            listAdapter.filter.filter(it as String?)
        }
        // The empty container's visibility follows the adapter's report of an empty list.
        listAdapter.enabledState.observe(screen) {
            binding.emptyListContainer.visibility = if (it) View.VISIBLE else View.GONE
        }
        // Each one-shot result from the adapter is handled by the screen as an action.
        listAdapter.resultState.observe(screen) { screen.handleAction(it as ActionAbstract) }
    }

    /**
     * These callbacks only forward to the adapter, which updates its rows and notifies the
     * RecyclerView.
     */
    override fun onEmpty(elements: List<*>) = listAdapter.onEmpty(elements)
    override fun onItemsChanged(listElements: List<*>, selected: Boolean) = listAdapter.onItemsChanged(listElements, selected)
    override fun onItemsRemoved(elementIds: List<*>) = listAdapter.onItemsRemoved(elementIds)

    override fun onItemsFiltered(listElements: List<*>, anchorElementId: String, selected: Boolean) = listAdapter.onItemsFiltered(listElements, anchorElementId, selected)
    /**
     * Does nothing when no search view was created, which happens when the model has no search
     * data.
     */
    override fun resetSearch() {
        searchController?.let { controller ->
            val searchView = controller.searchView
            searchView?.let {
                // The controller is detached while the query is cleared, so the submitted empty
                // query never reaches it as a search; it is attached again right after.
                it.setOnQueryTextListener(null)
                it.setQuery(null, true)
                it.setOnQueryTextListener(controller)
            }
            searchView?.clearFocus()
            // Hide the soft keyboard if a view still holds the focus
            controller.screen.getActivity()?.let { activity ->
                activity.window?.currentFocus?.let { focus ->
                    (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(focus.windowToken, 0)
                }
            }
        }
    }

}
