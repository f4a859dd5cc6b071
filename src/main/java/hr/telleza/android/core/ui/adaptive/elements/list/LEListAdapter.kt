/*
 * Holds the rows of a paged list element and fetches further pages through a fetch action, with a
 * footer row while more pages may follow. load starts a coroutine on the screen's view lifecycle
 * scope that runs loadPageData, which gathers request pairs from the screen, the pagination and
 * consumedData, awaits the result, appends its elements and updates pagination. switchCacheKey and
 * restoreOrLoad keep rows per key in an LruCache, so switching back to a key can show its rows
 * without fetching. elements, pagination.hasMore and isLoading decide the footer row, so every
 * notify call has to match what getItemCount reports after the change.
 */
package hr.telleza.android.core.ui.adaptive.elements.list

import android.util.LruCache
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import dem2.droid.rs.erste.R

import app.adapter.SearchFilter
import app.adapter.SelectableListAdapter
import app.binding.list.ActionViewHolder
import app.binding.list.AdaptiveViewHolder
import app.binding.list.BindingViewHolder
import app.binding.list.EmptyViewHolder
import app.binding.list.FooterViewHolder
import app.binding.list.HeaderViewHolder
import app.binding.list.PlaceholderViewHolder
import app.binding.list.SelectableViewHolder
import app.binding.list.SwipeViewHolder
import app.binding2.CheckBoxItemBinding
import app.binding2.EmptyBinding
import app.binding2.FrameBinding
import app.binding2.ElementLeLoadMoreBinding
import app.binding2.ImageTextBinding
import app.binding2.BaseTransactionBinding
import app.binding2.SwipeItemBinding
import app.binding2.TwoTextBinding
import app.adaptive.Screen
import app.di.ComponentProvider
import app.listeners.ItemListener
import app.list.ListContext
import app.screen.observers.ConsumedDataDelegate
import app.binding.toggle.SingleLiveEvent
import androidx.lifecycle.lifecycleScope
import app.swipe.SwipeItemManager
import java.io.Serializable

import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.services.ae.core.android.model.FetchData
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.android.model.LEPagination
import hr.telleza.services.ae.core.android.model.ListElement

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import hr.telleza.android.core.ui.adaptive.screens.AEScreenBaseFragment
import hr.telleza.services.ae.core.android.ActionFactory
import app.errors.Success

open class LEListAdapter(
    private val screen: Screen,
    private val fetchData: FetchData?,
    private val elementLimit: Int,
    var pagination: LEPagination?,
    cacheSize: Int?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    Filterable,
    ItemListener {

    /**
     * loadJob is the launched page load and deferredLoad the request it awaits; restoring a cached
     * key cancels both.
     */
    private var loadJob: Job? = null
    private var deferredLoad: Deferred<Any>? = null
    private var cacheKey: String? = null

    /**
     * True from the start of a load job until its result arrives; while set, the footer row is
     * hidden and load does nothing.
     */
    var isLoading: Boolean = false
    var listener: ((data: Any?) -> Unit)? = null
    /**
     * Built by getFilter over the current elements and dropped by each load, so the next getFilter
     * creates a new one.
     */
    private var filter: SearchFilter? = null
    open var elements: MutableList<ListElement> = ArrayList()
    private val swipeItemManager = SwipeItemManager()

    var pendingPosition: Int = RecyclerView.NO_POSITION

    // The delegate hands each new value to listener.
    private var consumedDataValue: Serializable by ConsumedDataDelegate(1, KeyValueList(), this)
    var consumedData: KeyValueList
        get() = consumedDataValue as KeyValueList
        set(value) { consumedDataValue = value }
    val resultState: SingleLiveEvent<Any> = SingleLiveEvent()
    val enabledState: SingleLiveEvent<Boolean> = SingleLiveEvent(false)
    /**
     * A null cacheSize means no caching. LruCache counts entries by default, so a size of 3 keeps
     * the three most recently used keys, and a size of zero or less makes the LruCache constructor
     * throw.
     */
    private var pageCache: LruCache<String, ListContext>? = cacheSize?.let {
        LruCache(it)
    }

    /**
     * FOOTER and UNKNOWN are negative and come from no element type string; TYPE_ADAPTIVE is also
     * the pool key that onAttachedToRecyclerView sets to zero.
     */
    companion object {
        const val TYPE_HEADER: Int = 0
        const val TYPE_TRANSACTION: Int = 1
        const val TYPE_SELECTABLE: Int = 2
        const val TYPE_ADAPTIVE: Int = 3
        const val TYPE_SWIPE: Int = 4
        const val TYPE_ORDER: Int = 5

        const val TYPE_FOOTER: Int = -2
        const val TYPE_UNKNOWN: Int = -1
    }

    /**
     * With a pagination that carries elements, those become the first rows. Without a pagination,
     * a default one with hasMore true is created, so the first load is allowed to fetch.
     */
    init {
        pagination?.apply {
            this.elements?.also {
                this@LEListAdapter.elements = it.toMutableList()
            }
        } ?: run {
            pagination = LEPagination(emptyList(), true, null, null)
        }
    }

    open fun bindElement(holder: BindingViewHolder, element: ListElement) {
        holder.bind(element)
    }

    /**
     * The current rows, pagination and consumed pairs are stored only when there is at least one
     * row and a previous key; the consumed pairs are then emptied for the new key.
     */
    fun switchCacheKey(key: String?) {
        if (elements.size > 0) {
            val context = ListContext(elements,
                LEPagination(
                    pagination?.elements,
                    pagination?.hasMore ?: true,
                    pagination?.pairs,
                    pagination?.action
                ),
                consumedData
            )
            cacheKey?.apply {
                pageCache?.put(this, context)
            }
        }
        consumedData = KeyValueList()
        cacheKey = key
    }

    /**
     * hasMore is set to true and the pairs are cleared, so the next load starts again with no
     * paging pairs. When a footer was shown it stays: 20 rows plus a footer become the footer
     * alone at position 0.
     */
    fun reset() {
        pagination?.pairs = emptyList()
        pagination?.hasMore = true
        isLoading = false
        val earlierSize = elements.size
        elements.clear()

        notifyItemRangeRemoved(0, earlierSize)
    }

    /**
     * Reports an empty list as the enabled state, which shows the empty message.
     */
    fun bindEnabledState() {
        enabledState.value = elements.isEmpty()
    }

    /**
     * With forceClean every cached key is evicted; otherwise the cache is kept and only the rows
     * reload.
     */
    fun refresh(forceClean: Boolean) {
        if (forceClean) {
            pageCache?.evictAll()
        }
        reset()
        load()
    }

    /**
     * The list is reset first, so a restored context is inserted from position 0 and a cache miss
     * fetches from the first page.
     */
    fun restoreOrLoad() {
        reset()
        val context = cacheKey?.let { key -> pageCache?.get(key) }
        var restored = false

        if (context != null) {
            // Cancelling keeps a page still in flight for the old key from appending its rows to
            // the restored ones.
            loadJob?.cancel()
            deferredLoad?.cancel()

            pagination = context.listElements
            consumedData = context.consumedData
            // A cached pagination without elements counts as a miss and falls through to load.
            pagination?.elements?.let {
                elements = it.toMutableList()
                notifyItemRangeInserted(
                    0,
                    it.size
                )
                restored = true
            }
        }
        if (!restored) {
            load()
        }
    }

    /**
     * Runs only while hasMore is true and no load is in progress. The page request itself runs in
     * loadPageData inside the launched job, which is cancelled along with the screen's view
     * lifecycle.
     */
    fun load(defaultDispatcher: CoroutineDispatcher = Dispatchers.Main) {
        pagination?.also {
            if (it.hasMore && !isLoading) {
                // The application instance is resolved on the calling thread, before the job
                // starts.
                val deferredThread = CoreUiApplication.getInstance(screen.requireContext())
                filter = null

                // Only one page load runs at a time; a job not yet started is cancelled, and once
                // one runs, later calls do nothing until its page is in. The job, not this call,
                // takes the footer row away, as a scroll listener may call load() during layout.
                loadJob?.cancel()
                loadJob = screen.getViewLifecycleOwner().lifecycleScope.launch(defaultDispatcher) {
                    isLoading = true
                    // The footer sat at position elements.size; with isLoading now true,
                    // getItemCount no longer counts it.
                    notifyItemRemoved(elements.size)
                    loadPageData(deferredThread)
                }
            }
        }
    }

    /**
     * Creates the filter over the current elements on first use after a load and returns the same
     * one until the next load.
     */
    override fun getFilter(): Filter {
        return filter ?: run {
            filter = SearchFilter(this, elements)
            filter!!
        }
    }

    /**
     * 20 rows with hasMore true and no load running give 21 items, and position 20 is the footer.
     */
    override fun getItemCount(): Int {
        val size = elements.size
        return if (((pagination?.hasMore) == true) && !isLoading) {
            size + 1
        } else {
            size
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The footer check comes before elements is indexed, because the footer's position equals
        // elements.size.
        if ((position == itemCount - 1) && (pagination?.hasMore == true) && !isLoading) {
            return TYPE_FOOTER
        }
        return when (elements[position].type) {
            "LETransaction" -> TYPE_TRANSACTION
            "LEOrder" -> TYPE_ORDER
            "LESelectable" -> TYPE_SELECTABLE
            "LEAdaptiveElement" -> TYPE_ADAPTIVE
            "LESwipeActions" -> TYPE_SWIPE
            "LEHeader" -> TYPE_HEADER
            else -> TYPE_UNKNOWN
        }
    }

    /**
     * Each view type gets its own layout and holder; a type not listed gets a placeholder row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val owner = screen
        // Fails fast when the screen does not use the default elements provider.
        (owner as AEScreenFragment<*, *>).factory as ComponentProvider
        return when (viewType) {
            TYPE_HEADER -> {
                val binding = DataBindingUtil.inflate<TwoTextBinding>(LayoutInflater.from(parent.context), R.layout.element_le_header, parent, false)
                HeaderViewHolder(parent.context, binding)
            }
            TYPE_TRANSACTION -> {
                val binding = DataBindingUtil.inflate<BaseTransactionBinding>(LayoutInflater.from(parent.context), R.layout.element_le_transaction, parent, false)
                EmptyViewHolder(parent.context, binding, owner)
            }
            TYPE_SELECTABLE -> {
                val binding = DataBindingUtil.inflate<CheckBoxItemBinding>(LayoutInflater.from(parent.context), R.layout.element_le_selectable, parent, false)
                SelectableViewHolder(owner, binding, this)
            }
            TYPE_ADAPTIVE -> {
                val binding = DataBindingUtil.inflate<FrameBinding>(LayoutInflater.from(parent.context), R.layout.element_le_adaptive_element, parent, false)
                AdaptiveViewHolder(parent.context, binding, owner)
            }
            TYPE_SWIPE -> {
                val binding = DataBindingUtil.inflate<SwipeItemBinding>(LayoutInflater.from(owner.context), R.layout.element_le_swipe_actions, parent, false)
                // The swipe holder is told whether this adapter is a SelectableListAdapter.
                SwipeViewHolder(owner, binding, owner, swipeItemManager, this is SelectableListAdapter)
            }
            TYPE_ORDER -> {
                val binding = DataBindingUtil.inflate<ImageTextBinding>(LayoutInflater.from(parent.context), R.layout.element_le_order, parent, false)
                ActionViewHolder(parent.context, binding, owner)
            }
            TYPE_FOOTER -> {
                val binding = DataBindingUtil.inflate<ElementLeLoadMoreBinding>(LayoutInflater.from(parent.context), R.layout.element_le_load_more, parent, false)
                FooterViewHolder(parent.context, binding)
            }
            else -> {
                val binding = DataBindingUtil.inflate<EmptyBinding>(LayoutInflater.from(parent.context), R.layout.element_le_unknown, parent, false)
                PlaceholderViewHolder(parent.context, binding)
            }
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val pvh = (holder as BindingViewHolder)
        // The footer has no element behind it, so it is never bound.
        if (getItemViewType(position) != TYPE_FOOTER) {
            bindElement(pvh, elements[position])
        }
    }

    override fun onAttachedToRecyclerView(
        recyclerView: RecyclerView
    ) {
        // Adaptive element holders are never kept for reuse.
        recyclerView.recycledViewPool.setMaxRecycledViews(TYPE_ADAPTIVE, 0)
    }


    /**
     * With refresh the rows are appended: 5 rows plus 2 new ones insert at positions 5 and 6.
     * Without refresh they are put first at 0, which shifts the existing rows down.
     */
    override fun onItemsChanged(items: List<*>, refresh: Boolean) {
        val listElements = items.filterIsInstance<ListElement>()
        if (refresh) {
            val startPosition: Int = if (this.elements.size != 0) this.elements.size else 0
            this.elements.addAll(listElements)
            notifyItemRangeInserted(startPosition, listElements.size)
        } else {
            this.elements.addAll(0, listElements)
            notifyItemRangeInserted(0, listElements.size)
        }
    }

    override fun onItemsFiltered(
        listElements: List<*>,
        anchorElementId: String,
        loadMorePages: Boolean
    ) {
    }

    /**
     * Every row whose key matches a given element is replaced in place and redrawn; when a key
     * occurs twice, both rows are replaced.
     */
    override fun onEmpty(elements: List<*>) {
        elements.filterIsInstance<ListElement>().forEach { element ->
            var index = 0
            this.elements.forEach {
                if (it.key == element.key) {
                    this.elements[index] = element
                    notifyItemChanged(index)
                }
                index++
            }
        }
    }

    /**
     * For each key only the first matching row is removed, and unknown keys are skipped. Each
     * removal is notified on its own, so later indexes are looked up in the list as it stands.
     */
    override fun onItemsRemoved(elementIds: List<*>) {
        elementIds.forEach { key ->
            var index = this.elements.indexOfFirst { key == it.key }
            if (index != -1) {
                elements.removeAt(index)
                notifyItemRemoved(index)
            }
        }
    }

    /**
     * Returns null and fetches nothing when there is no fetchData.
     */
    private suspend fun loadPageData(app: CoreUiApplication) = fetchData?.let { fetchData ->
        deferredLoad?.cancel()
        // The number of rows already held is sent together with elementLimit.
        val count = elements.size
        val params = ActionFactory.getListElements(
            app, fetchData.tag, count, elementLimit, KeyValueList(fetchData.params ?: ArrayList()).apply {
                this.addAll((screen as AEScreenBaseFragment<*, *>).screenData.items.filterIsInstance<KeyValuePair>())
                this.addAll(screen.screenData.elements)
                this.addAll((screen as AEScreenFragment<*, *>).getScreenElements())
                this.addAll(pagination?.pairs ?: emptyList())
                this.addAll(consumedData)
            }
        ).invoke()
        deferredLoad = params
        val result = params.await()
        // Cleared before any notify call, so the footer counts again in getItemCount.
        isLoading = false
        // On a result that is not a Success nothing is appended, and the footer row is inserted
        // back at elements.size because hasMore is unchanged.
        if (result is Success) {
            (result.methodResult as LEPagination?).let { pagination ->
                val oldSize = elements.size
                val newSize = pagination?.elements?.let {
                    this@LEListAdapter.elements.addAll(it)
                    it.size
                } ?: 0
                this@LEListAdapter.pagination?.apply {
                    // A null page ends paging with hasMore false; otherwise the pagination takes a
                    // copy of all rows and the new pairs and hasMore.
                    if (pagination != null) {
                        elements = ArrayList(this@LEListAdapter.elements)
                        pairs = pagination.pairs
                        hasMore = pagination.hasMore
                    } else {
                        hasMore = false
                    }
                }
                // An action carried by the page is handed to the screen before the rows are
                // notified.
                pagination?.action?.also { screen.handleAction(it) }
                // A page that reports more data but holds no elements gets a full notify. Otherwise
                // the appended range is inserted: oldSize 20 plus 10 new inserts positions 20 to 29,
                // and the footer row comes back after them while more pages remain.
                if (pagination?.hasMore == true && newSize == 0) {
                    notifyDataSetChanged()
                } else {
                    notifyItemRangeInserted(oldSize, newSize)
                    if (pagination?.hasMore == true) notifyItemInserted(oldSize + newSize)
                }
            }
        } else notifyItemInserted(elements.size)
        // Makes the block's value Unit, so the function returns Unit when fetchData is set.
        Unit
    }
}
