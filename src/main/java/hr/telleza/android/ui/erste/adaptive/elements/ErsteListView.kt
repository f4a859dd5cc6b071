/*
 * Builds and drives a paged, searchable list element. bind() creates an LEListAdapter from the
 * AEList model's fetch data, page size, pagination and selected index, then attaches it to a
 * RecyclerView with a load-more scroll listener and connects the view-model LiveData to it. The
 * ListViewModel is resolved lazily from Koin and reads the adapter's consumed data through a
 * deferred lambda. It pushes selected keys, data, active state and filter text back to the list.
 * Item change callbacks are forwarded to the adapter unchanged. searchView and appBarLayout exist
 * only after createSearchView() gets search data; until then, search reset, filter flags and app
 * bar expansion do nothing.
 */
package hr.telleza.android.ui.erste.adaptive.elements

import adapter.CoreConstants
import app.adapter.ListDividerDecoration
import app.hooks.AppHooks
import app.adaptive.GroupElementHost
import app.adaptive.Screen
import android.content.ComponentCallbacks
import android.content.Context
import android.os.IBinder
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import app.ui.binding.ListBinding
import dem2.droid.rs.erste.R
import org.koin.android.ext.android.getKoinScope
import app.elements.ListScrollListener
import app.elements.ListViewModel
import app.elements.ViewRunnable
import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.android.ae.core.elementsvm.interactive.AEInteractiveAbstractView
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.android.core.ui.adaptive.elements.list.LEListAdapter
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.ui.android.model.AEList
import app.support.KoinContext
import app.listeners.ItemListener
import org.koin.core.parameter.parametersOf
import elements.ElementViewModel

class ErsteListView(screen: Screen, model: AEList)
    : AEInteractiveAbstractView<AEList, ListViewModel>(screen, model), CoreConstants, GroupElementHost, ItemListener {

    private val binding = inflateBinding(R.layout.erste_element_ae_list) as ListBinding
    /**
     * Assigned in bind(); reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var listAdapter: LEListAdapter

    /**
     * Reading consumedData is deferred until the view model asks for it, because listAdapter is
     * only assigned in initialize().
     */
    private val bindListAadapterData: (() -> KeyValueList) =
        { listAdapter.consumedData }

    // The scope is taken from the screen when it can provide one, otherwise from the global container.
    override val viewModel: ListViewModel by run {
        // The parameters are wrapped in a lambda, so they are built only when the view model is
        // first resolved.
        val parameters = { parametersOf(screen, model) }
        val scope = if (screen is ComponentCallbacks) {
            screen.getKoinScope()
        } else {
            val container = KoinContext.koin
                ?: throw IllegalStateException("KoinApplication has not been started")
            container.scopeRegistry.rootScope
        }
        // The scope is chosen at construction, but the ListViewModel is fetched only once, on the
        // first access of viewModel, under a lock.
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            scope.get(ListViewModel::class, null, parameters) as ListViewModel
        }
    }

    /**
     * Created by the first createSearchView() call that has search data and reused afterwards;
     * while it stays null, every search-related step is skipped.
     */
    private var searchView: ParallaxSearchView? = null
    private var appBarLayout: AppBarLayout? = null

    /**
     * Built in bind(); the selectedValue observer sets its lastItemCount back to 1 before
     * reloading.
     */
    private lateinit var loadMoreListener: ListScrollListener

    override fun bind() {
        super.bind()

        val elementList = model as AEList
        val fetchData = elementList.fetchData
        val actionPageSize = elementList.pageSize
        listAdapter = LEListAdapter(
            screen,
            fetchData,
            actionPageSize,
            elementList.pagination,
            elementList.selectedIndex
        )
        // Marks the search filter as active when the adapter reports a non-empty result; for
        // example, 3 items gives true and 0 gives false.
        listAdapter.listener = {
            @Suppress("UNCHECKED_CAST")
            val result = it as KeyValueList
            searchView?.filterActive = result.size > 0
        }

        viewModel.listAadapterData = bindListAadapterData

        val linearLayout = LinearLayoutManager(screen.getContext())
        loadMoreListener = ListScrollListener(linearLayout, this)
        binding.list.apply {
            layoutManager = linearLayout
            addItemDecoration(ListDividerDecoration(screen))
            adapter = listAdapter
            addOnScrollListener(loadMoreListener)
            // A null itemAnimator turns off change animations, so refreshes and filter updates
            // redraw directly.
            itemAnimator = null
        }

        // When the model is enabled, the enabled state is bound once here; later dataState updates
        // bind it again.
        if (elementList.enabled) {
            listAdapter.bindEnabledState()
        }

        // The optional search layout is built through AppHooks into the empty-message container,
        // whose visibility follows the adapter's enabledState observer below.
        val searchData = (viewModel.element as AEList).searchData
        if (searchData != null) {
            val layout = searchData.layout
            if (layout != null) {
                val emptyMessageLayout: ViewGroup =
                    binding.emptyMessageLayout

                AppHooks.sharedInstance
                    .createElementView(
                        screen,
                        layout,
                        emptyMessageLayout).let {
                        emptyMessageLayout.addView(it.view)
                        it.bind()
                    }
            }
        }

        // Each selection change resets paging and the search, then either restores or loads the
        // given key or fully refreshes, and finally posts a ViewRunnable with 0 to the list's
        // message queue.
        viewModel.selectedValue.observe(screen) {
            val key = it as String?
            loadMoreListener.lastItemCount = 1
            resetSearch()
            if (key != null) {
                listAdapter.switchCacheKey(key)
                listAdapter.restoreOrLoad()
            } else {
                listAdapter.refresh(true)
            }
            binding.list.post(ViewRunnable(this, 0))
        }

        // New data replaces the adapter's consumed data and refreshes with false, unlike the true
        // used when the selection is cleared; then it binds the enabled state again.
        viewModel.dataState.observe(screen) {
            val result = it as KeyValueList
            listAdapter.consumedData = result
            listAdapter.refresh(false)
            listAdapter.bindEnabledState()
        }

        // Expands or collapses the app bar stored by createSearchView(); nothing happens before
        // that call.
        viewModel.activeState.observe(screen) {
            val state = it as Boolean
            appBarLayout?.setExpanded(state)
        }

        viewModel.dataChanges.observe(screen) {
            // The filter text goes through the adapter's Filter, and null is passed on as it is.
            listAdapter.filter.filter(it as String?)
        }

        listAdapter.enabledState.observe(screen) {
            // The empty-message container is visible only while the adapter's enabled state is
            // true.
            binding.emptyMessageLayout.visibility = if (it as Boolean) View.VISIBLE else View.GONE
        }

        // Results from the adapter are sent to the screen as actions.
        listAdapter.resultState.observe(screen) {
            screen.handleAction(it as ActionAbstract)
        }
    }


    override fun resetSearch() {
        searchView?.apply {
            // Inside apply, searchView is the ParallaxSearchView's own query widget, and this is
            // the ParallaxSearchView itself.
            val searchWidget = searchView
            // The listener is detached so that submitting the cleared query does not call back
            // into it; it is attached again afterwards.
            searchWidget?.setOnQueryTextListener(null)
            searchWidget?.setQuery(null, true)
            searchWidget?.setOnQueryTextListener(this)
            searchWidget?.clearFocus()

            // this.screen is the ParallaxSearchView's screen; the keyboard is hidden only when the
            // activity window has a focused view whose token can be used.
            val activity = this.screen.getActivity()
            val window: Window? = activity?.window
            val currentFocus: View? = window?.currentFocus ?: null
            if (currentFocus != null) {
                val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                var token: IBinder? = currentFocus.windowToken
                var flags = 0
                imm.hideSoftInputFromWindow(token, flags)
            }
        }
    }

    /**
     * These item callbacks pass their arguments to the adapter unchanged.
     */
    override fun onEmpty(elements: List<*>) {
        listAdapter.onEmpty(elements)
    }

    override fun onItemsChanged(listElements: List<*>, preserveSelection: Boolean) {
        listAdapter.onItemsChanged(listElements, preserveSelection)
    }

    override fun onItemsRemoved(elementIds: List<*>) {
        listAdapter.onItemsRemoved(elementIds)
    }

    override fun onItemsFiltered(listElements: List<*>, anchorElementId: String, reset: Boolean) {
        listAdapter.onItemsFiltered(listElements, anchorElementId, reset)
    }

    override fun getBinding() = binding

    override fun getElementViewModel(): ElementViewModel {
        return viewModel
    }

    /**
     * Returns null when the model has no search data and leaves appBarLayout unset; otherwise it
     * stores the app bar and returns the same ParallaxSearchView on every call.
     */
    override fun createSearchView(appBarLayout: AppBarLayout): View? {
        val search = (model as AEList).searchData
        if (search != null) {
            this.appBarLayout = appBarLayout
            if (searchView == null) {
                searchView = ParallaxSearchView(screen, search, viewModel)
            }
            return searchView
        }
        return null
    }

}
