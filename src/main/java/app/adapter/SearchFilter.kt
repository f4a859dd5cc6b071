/*
 * Filters one of three list adapters by a typed query and pushes the result back into that
 * adapter. The constructor that is called fixes filterType. That value then picks both the matcher
 * used in performFiltering and the way publishResults applies the list. performFiltering tests
 * each element of sourceElements against a query folded to lowercase ASCII, stores the matches in
 * filteredElements and returns them, and publishResults casts them back to the adapter's element
 * type. android.widget.Filter runs performFiltering on a worker thread and publishResults on the
 * main thread, so only publishResults touches the adapters.
 */
package app.adapter

import android.widget.Filter
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.state.ContactItem
import app.binding.state.Contact
import app.binding.state.ContactSectionItem
import app.binding.state.ContactsAdapter
import app.lbs.PoiListAdapter
import app.poi.PoiItem
import hr.telleza.android.core.ui.adaptive.elements.list.LEListAdapter
import hr.telleza.services.ae.core.android.model.ListElement
import hr.telleza.services.ae.core.android.model.StyledString
import hr.telleza.services.ae.core.ui.android.model.LEAdaptiveElement
import hr.telleza.services.ae.core.ui.android.model.LEOrder
import hr.telleza.services.ae.core.ui.android.model.LESelectable
import hr.telleza.services.ae.core.ui.android.model.LESwipeActions
import hr.telleza.services.ae.core.ui.android.model.LETransaction
import app.binding.text.TextBindingAdapter
import java.text.Normalizer
import java.util.Locale

class SearchFilter : Filter {
    val filterType: Int // 0 = LEList, 1 = Contacts, 2 = POI
    val adapter: RecyclerView.Adapter<*>
    /**
     * Snapshot of the list passed to the constructor, so later changes to the caller's list are
     * not seen here; an empty query hands this same instance to the adapter.
     */
    val sourceElements: ArrayList<Any>

    /**
     * Holds the last result of performFiltering, written on the filtering thread; after an empty
     * query it is the sourceElements instance itself.
     */
    var filteredElements: List<Any>

    // Filtriraj elemente u LEListAdapter
    constructor(adapter: LEListAdapter, elements: List<ListElement>) {
        this.filterType = 0
        this.adapter = adapter
        this.sourceElements = ArrayList(elements)
        this.filteredElements = ArrayList()
    }

    // Filtriraj kontakte u ContactsAdapter
    constructor(adapter: ContactsAdapter, elements: List<Any>) {
        this.filterType = 1
        this.adapter = adapter
        this.sourceElements = ArrayList(elements)
        this.filteredElements = emptyList()
    }

    // Filtriraj POI predmete u PoiListAdapter
    constructor(adapter: PoiListAdapter, elements: List<Any>) {
        this.filterType = 2
        this.adapter = adapter
        this.sourceElements = ArrayList(elements)
        this.filteredElements = ArrayList()
    }

    /**
     * Lowercased with Locale.ROOT before stripping, as the query is, so "Café" becomes "cafe". Null
     * input stays null.
     */
    fun normalizeText(input: String?): String? {
        return when (filterType) {
            // Both branches fold the same way: lowercasing and then stripping turns "Ñandú" into
            // "nandu".
            0, 1 -> input?.lowercase(Locale.ROOT)?.let { stripNonAscii(it) }
            else -> input?.lowercase(Locale.ROOT)?.let { stripNonAscii(it) }
        }
    }

    private fun stripNonAscii(text: String): String {
        // NFD splits an accented letter into its base letter and a combining mark, so "é" becomes
        // "e" plus U+0301 and only the mark is dropped by the regex; characters with no ASCII base
        // letter, such as Cyrillic, are removed completely.
        val normalized = Normalizer.normalize(text, Normalizer.Form.NFD)
        val regex = "[^\\p{ASCII}]".toRegex()
        return regex.replace(normalized, "")
    }

    private fun matchesText(value: String?, query: String): Boolean {
        val normalized = normalizeText(value)
        // A constraint made only of non-ASCII letters folds to an empty query, which every
        // non-null value contains, so in that case all elements with a non-null field match.
        return normalized?.contains(query) == true
    }

    // A missing value never matches
    private fun matchesStyled(value: StyledString?, query: String): Boolean {
        // The StyledString goes through TextBindingAdapter.toText and then toString, and a null
        // result from toText is treated like a missing value.
        return matchesText(value?.let { TextBindingAdapter.toText(it)?.toString() }, query)
    }

    private fun matchesElement(element: ListElement, query: String): Boolean {
        // The branch follows the type string, not the runtime class, and the element is then cast;
        // so each element's type string must agree with its class, and any other type string never
        // matches.
        return when (element.type) {
            "LEAdaptiveElement" -> {
                val adaptiveElement = element as LEAdaptiveElement
                // The note is the only field searched for this type.
                adaptiveElement.note != null &&
                        normalizeText(adaptiveElement.note!!.lowercase(Locale.ROOT))!!.contains(query)
            }
            "LETransaction" -> {
                val transactionElement = element as LETransaction
                // A present reference is the only field searched; title, amount and status are
                // tried only when reference is null, so a transaction with a reference cannot be
                // found by its title.
                if (transactionElement.reference != null) {
                    normalizeText(transactionElement.reference!!.lowercase(Locale.ROOT))!!
                        .contains(query)
                } else {
                    matchesStyled(transactionElement.title, query) ||
                            matchesStyled(transactionElement.amount, query) ||
                            matchesStyled(transactionElement.status, query)
                }
            }
            "LEOrder" -> {
                val orderElement = element as LEOrder
                // Same rule as for transactions: a present orderId hides title, amount, date and
                // status from the search.
                if (orderElement.orderId != null) {
                    normalizeText(orderElement.orderId!!.lowercase(Locale.ROOT))!!.contains(query)
                } else {
                    matchesStyled(orderElement.title, query) ||
                            matchesStyled(orderElement.amount, query) ||
                            matchesStyled(orderElement.date, query) ||
                            matchesStyled(orderElement.status, query)
                }
            }
            "LESwipeActions" -> {
                val swipeElement = element as LESwipeActions
                // The subtitle is consulted only when the tag is null.
                if (swipeElement.tag != null) {
                    normalizeText(swipeElement.tag!!.lowercase(Locale.ROOT))!!.contains(query)
                } else {
                    matchesStyled(swipeElement.subtitle, query)
                }
            }
            "LESelectable" -> {
                val selectableElement = element as LESelectable
                // A present tag is searched alone; otherwise the rendered listLabel is searched.
                if (selectableElement.tag != null) {
                    normalizeText(selectableElement.tag!!.lowercase(Locale.ROOT))!!.contains(query)
                } else {
                    normalizeText(
                        TextBindingAdapter.toText(selectableElement.listLabel).toString()
                            .lowercase(Locale.ROOT)
                    )!!.contains(query)
                }
            }
            else -> false
        }
    }

    /**
     * A contact matches on name or data, while section headers always pass, so every header stays
     * in the result even when none of its contacts match.
     */
    private fun matchesContact(item: Any, query: String): Boolean {
        val contact = item as ContactItem
        when (contact) {
            is Contact -> {
                return matchesText(contact.name, query) ||
                        matchesText(contact.data, query)
            }
            is ContactSectionItem -> {
                return true
            }
        }
        // Reached only for a ContactItem that is neither a Contact nor a ContactSectionItem.
        return false
    }

    private fun matchesPoi(item: Any, query: String): Boolean {
        val poi = item as PoiItem
        // Any one of the three fields is enough; for example, the query "zag" matches a POI whose
        // city is "Zagreb".
        return matchesText(poi.title, query) ||
                matchesText(poi.address, query) ||
                matchesText(poi.city, query)
    }

    override fun performFiltering(constraint: CharSequence): FilterResults {
        val filterResults = FilterResults()

        // Element fields go through the same folding as the query, so matching ignores case and
        // accents: "MÜNCHEN" folds to "munchen" and finds "München".
        val query = normalizeText(constraint.toString().lowercase(Locale.ROOT)) ?: ""

        // Emptiness is tested on the raw constraint, not the folded query, so input such as a
        // single space still runs the per-element matchers.
        val filtered = if (constraint.isEmpty()) {
            // An empty constraint returns sourceElements itself rather than a copy.
            sourceElements
        } else {
            ArrayList<Any>().apply {
                for (`object` in sourceElements) {
                    val matches = when (filterType) {
                        // Only this path casts before the call; the contact and POI matchers cast
                        // inside themselves.
                        0 -> matchesElement(`object` as ListElement, query)
                        1 -> matchesContact(`object`, query)
                        else -> matchesPoi(`object`, query)
                    }

                    if (matches) {
                        add(`object`)
                    }
                }
            }
        }

        filteredElements = filtered
        filterResults.values = filtered
        filterResults.count = filtered.size
        return filterResults
    }

    override fun publishResults(constraint: CharSequence, results: FilterResults) {
        when (filterType) {
            0 -> {
                val listAdapter = adapter as LEListAdapter
                val filteredList = results.values as MutableList<ListElement>
                // The diff must be computed against the adapter's current elements before the next
                // line replaces them.
                val diffCallback: DiffUtil.DiffResult =
                    DiffUtil.calculateDiff(ListDiffCallback(listAdapter.elements, filteredList))
                listAdapter.elements = filteredList
                listAdapter.isLoading = true
                // enabledState is true exactly when the filtered list is empty.
                listAdapter.enabledState.value = listAdapter.elements.isEmpty()
                diffCallback.dispatchUpdatesTo(AdapterListUpdateCallback(listAdapter))
                // When the query is empty, the pagination elements are restored if present and
                // notified as a full data set change. isLoading stays true for a non-empty
                // query.
                if (constraint.isEmpty()) {
                    listAdapter.pagination?.elements?.let {
                        listAdapter.elements = it.toMutableList()
                        listAdapter.notifyDataSetChanged()
                    }
                    // If pagination or its elements are null, the list built from sourceElements
                    // stays in place and only the loading flag is cleared.
                    listAdapter.isLoading = false
                }
            }
            1 -> {
                val contactsAdapter = adapter as ContactsAdapter
                val filteredList = results.values as MutableList<ContactItem>
                // The contacts adapter receives the list through submitList with no commit
                // callback.
                contactsAdapter.submitList(filteredList, null)
            }
            else -> {
                val poiAdapter = adapter as PoiListAdapter
                val filteredList = results.values as MutableList<PoiItem>
                // The old item list is emptied before the filtered list replaces it.
                poiAdapter.items.clear()
                poiAdapter.items = filteredList
                poiAdapter.notifyDataSetChanged()
                poiAdapter.notifyDataSetChanged()
                // On an empty query the adapter's own allItems is copied back over the filter's
                // result, so the adapter's full list is shown rather than the snapshot taken at
                // construction.
                if (constraint.isEmpty()) {
                    poiAdapter.items = poiAdapter.allItems.toMutableList()
                    poiAdapter.notifyDataSetChanged()
                    poiAdapter.notifyDataSetChanged()
                }
            }
        }
    }
}
