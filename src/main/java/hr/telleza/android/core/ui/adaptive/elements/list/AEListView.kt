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
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.android.core.ui.widget.ParallaxSearchView
import hr.telleza.services.ae.core.ui.android.model.AEList
import app.adapter.FieldViewModel
import listview.ListDividerDecoration
import listview.ListElementHost
import listview.LoadMoreListener
import listview.RestoreScrollRunnable
import owners.ViewModelOwner
import elements.ElementViewModel

/**
 * List element that shows a paged RecyclerView, with an optional search view in the app bar and an
 * empty-list layout.
 */
class AEListView(screen: Screen, model: AEList) : AEInteractiveAbstractView<AEList, FieldViewModel>(screen, model), ListElementHost, ItemListener, ViewModelOwner {
    override val viewModel: FieldViewModel by viewModelAE()

    private val bindListAadapterData = { listAdapter.consumedData }

    override val elementViewModel: ElementViewModel
        get() = viewModel

    override fun getBinding(): ViewDataBinding = binding

    @JvmField
    val binding: ListContainerBinding = inflateBinding(R.layout.element_ae_list) as ListContainerBinding

    private var searchController: ParallaxSearchView? = null
    private var appBarLayout: AppBarLayout? = null

    private lateinit var loadMoreListener: LoadMoreListener
    lateinit var listAdapter: LEListAdapter

    /**
     * Returns a view only when the model has search data; the app bar and controller are kept so
     * clearSearch and extraHolder can reach them later.
     */
    override fun getSearchView(appBarLayout: AppBarLayout): View? {
        return model.searchData?.let {
            this.appBarLayout = appBarLayout
            ParallaxSearchView(screen, it, viewModel).also {
                this.searchController = it
            }
        }
    }

    override fun bind() {
        super.bind()
        listAdapter = LEListAdapter(
            screen = screen,
            fetchData = model.fetchData,
            elementLimit = model.pageSize,
            pagination = model.pagination,
            selected = model.selectedIndex
        ).apply { listener = {  searchController?.setFilterActive(it.isNotEmpty())} }
        viewModel.adapterDataProvider = bindListAadapterData
        val manager = LinearLayoutManager(screen.getContext())
        loadMoreListener = LoadMoreListener(manager, this)
        binding.recyclerView.apply {
            layoutManager = manager
            addItemDecoration(ListDividerDecoration(screen))
            adapter = listAdapter
            addOnScrollListener(loadMoreListener)
            // With no item animator, the range updates from load() redraw in place without change
            // animations.
            itemAnimator = null
        }
        // A disabled model gets no initial notify.
        if (model.enabled) listAdapter.notifyChanged()
        viewModel.element.searchData?.layout?.let {
            // Assumes the screen is an AEScreenFragment; any other screen type throws
            // ClassCastException here.
            val view = (screen as AEScreenFragment<*, *>).factory.createElementView(screen, it, binding.emptyListContainer)
            binding.emptyListContainer.addView(view.view)
            view.bind()
        }
        // A new value starts paging again and drops the search query before the data source
        // changes.
        viewModel.valueHolder.observe(screen) {
            // Start paging again from the first page
            loadMoreListener.currentPage = 1
            clearSearch()
            when {
                it != null -> listAdapter.apply {
                    // A non-null value selects its own cache, then restores cached items or loads
                    // them; null forces a full refresh.
                    switchCacheKey(it)
                    restoreOrLoad()
                }
                else -> listAdapter.refresh(true)
            }
            // Posted so the scroll position is restored after the RecyclerView has laid out the
            // new items.
            binding.recyclerView.post(RestoreScrollRunnable(this@AEListView))
        }
        viewModel.dataHolder.observe(screen) {
            // Consumed data is sent as request parameters by load(), so the list is refreshed with
            // the new values.
            listAdapter.consumedData = it
            listAdapter.refresh(false)
            listAdapter.notifyChanged()
        }
        viewModel.extraHolder.observe(screen) {
            appBarLayout?.setExpanded(it)
        }
        viewModel.statusHolder.observe(screen) {
            listAdapter.filter.filter(it)
        }
        listAdapter.enabledState.observe(screen) {
            binding.emptyListContainer.visibility = if (it) View.VISIBLE else View.GONE
        }
        listAdapter.resultState.observe(screen) { screen.handleAction(it) }
    }

    override fun onEmpty(elements: List<*>) = listAdapter.onEmpty(elements)
    override fun onItemsChanged(listElements: List<*>, selected: Boolean) = listAdapter.onItemsChanged(listElements, selected)
    override fun onItemsRemoved(elementIds: List<*>) = listAdapter.onItemsRemoved(elementIds)

    override fun onItemsFiltered(listElements: List<*>, anchorElementId: String, selected: Boolean) = listAdapter.onItemsFiltered(listElements, anchorElementId, selected)
    override fun clearSearch() {
        searchController?.let { controller ->
            val searchView = controller.searchView
            searchView?.let {
                // The listener is detached because setQuery(null, true) submits the query, which
                // would otherwise reach the controller. It is reattached afterwards.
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
