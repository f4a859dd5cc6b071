/*
 * Holds the page list, grouping and selection state shared by both product page lists, and binds
 * each row with either a whole group or a single page. Grouped mode applies only when allHaveGroup
 * holds, and row order then follows the iteration order of groups. Subclasses decide the item
 * count and the layout.
 */
package app.countdown

import app.adaptive.Screen
import androidx.recyclerview.widget.RecyclerView
import hr.telleza.services.ae.core.ui.android.model.ProductViewPage

abstract class BaseProductPageAdapter(val screen: Screen) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val animator = ResendTimer(this, 0)
    var items = emptyList<ProductViewPage>()
    var keyName = ""
    var selectedIndex = 0
    var expanded = false
    var selectedKey: String? = null
    var groups: Map<String, List<ProductViewPage>> = LinkedHashMap()
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as BaseProductPageViewHolder
        val data = if (allHaveGroup())
            // Example: if groups iterates as A=[p1,p2], B=[p3], position 1 binds [p3].
            groups.values.toList()[position]
        else
            listOf(items[position])
        vh.bind(selectedKey, data)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // A missing or null first payload counts as not expanding.
        val expand = payloads.getOrNull(0) as Boolean? ?: false
        val highlighted = if (allHaveGroup())
            groups.values.toList()[position].any { it.highlighted }
        else
            items[position].highlighted
        val vh = holder as BaseProductPageViewHolder
        if (expand) {
            if (highlighted) vh.selected.set(false) else vh.selected.set(highlighted)
        } else vh.selected.set(highlighted)
        // The full bind runs after the flag is set, so its own checks can still clear it.
        onBindViewHolder(holder, position)
    }

    fun selectPage(key: String?) {
        selectedKey = key
        // The index is the position of the first group containing a page with this id (or of the
        // page itself when ungrouped), or -1 when none does.
        selectedIndex = if (allHaveGroup()) groups.keys.indexOf(groups.entries.firstOrNull {
            it.value.any { it.id == key }
        }?.key) else items.indexOfFirst { it.id == key }
        // When no page matches, the index is -1 and no row is refreshed.
        if (selectedIndex >= 0) notifyItemChanged(selectedIndex)
    }

    // Pages are shown grouped only when every page carries a group key.
    fun allHaveGroup(): Boolean {
        return items.isNotEmpty() && items.all { it.description != null }
    }

    fun expandAll(){
        expanded = true
        // Passes true as the payload, so the payload bind path treats every row as expanding.
        notifyItemRangeChanged(0, itemCount, expanded)
        // The animator is started only when it is not already running.
        if(!animator.isRunning) animator.start()
    }


}
