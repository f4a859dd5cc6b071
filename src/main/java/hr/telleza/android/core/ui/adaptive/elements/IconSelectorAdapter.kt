/*
 * RecyclerView adapter that shows icon selector items and marks as checked each one whose id is in
 * selectedIds. onBindViewHolder binds the item and draws its icon. When a second icon exists it
 * loads that one with a callback that receives the primary icon; otherwise it draws the primary
 * icon directly. setSelectedItems splits a separator-joined id string into selectedIds and
 * matching positions and then redraws the rows.
 */
package hr.telleza.android.core.ui.adaptive.elements

import android.content.Context
import android.view.LayoutInflater

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup

import dem2.droid.rs.erste.R

import app.adaptive.bindings.IconSelectorViewHolder
import app.binding2.IconSelectorItemBinding
import app.image.ImageDrawableFactory
import app.image2.ImageRequestBase

import hr.telleza.services.ae.core.ui.android.model.IconSelectorItem

/**
 * Icon selector adapter.
 */
class IconSelectorAdapter(
    val iconSelectorView: AEIconSelectorView,
    val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<IconSelectorItem> = emptyList()
    /**
     * Positions whose item ids were selected at the last setSelectedItems call, kept to tell
     * whether the selection has changed.
     */
    var selectedPositions: HashSet<Int> = hashSetOf()
    /**
     * Parsed ids from the last selection string. These can include ids that match no item, and
     * those simply never show as checked.
     */
    var selectedIds: HashSet<String> = hashSetOf()

    var selectionVersion: Int = 0

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Ids are positions, so an item's id changes when the list is reordered.
     */
    override fun getItemId(i: Int): Long {
        return i.toLong()
    }

    /**
     * Each position is its own view type, so holders are never shared between positions.
     * onCreateViewHolder ignores viewType and inflates the same layout for all of them.
     */
    override fun getItemViewType(i: Int): Int {
        return i
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<IconSelectorItemBinding>(
            inflater,
            R.layout.item_icon_selector,
            parent,
            false
        )
        return IconSelectorViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val iconSelectorViewHolder = holder as IconSelectorViewHolder
        val item = items[position]
        val binding = iconSelectorViewHolder.binding
        binding.setIconItem(item)

        val icon = item.icon
        val secondIcon = item.secondIcon
        val iconSelectorBinding = binding.icon
        val adapter = iconSelectorViewHolder.adapter
        if (secondIcon != null) {
            ImageRequestBase.load(
                ImageDrawableFactory.getSharedInstance().createFactory(adapter.context, secondIcon),
                IconImageLoadCallback(
                    icon,
                    adapter,
                    iconSelectorViewHolder
                )
            )
        } else {
            ImageDrawableFactory.getSharedInstance().createFactory(adapter.context, icon).into(iconSelectorBinding, null)
        }
        // The checked state is set on every bind, so redrawn or recycled rows always follow the
        // current selectedIds.
        iconSelectorBinding.setCheckedOnly(adapter.selectedIds.contains(item.id))
    }

    // Redraws the row at the position; -1, meaning no row, redraws nothing.
    fun updateItem(position: Int) {
        if (position >= 0) notifyItemChanged(position)
    }

    fun setSelectedItems(selectedIds: String?) {
        // A null string clears the selection. With separator "," the string "a,b" gives the set
        // {a, b}.
        this.selectedIds = selectedIds?.split(iconSelectorView.separator)?.toHashSet() ?: HashSet()
        // Selected ids that belong to the current items
        val itemsIds = items.asSequence().map { it.id }.toHashSet() intersect this.selectedIds
        val positions = items.asSequence()
            .mapIndexed { index, item -> IndexedValue(index, item) }
            .filter { it.value.id in itemsIds }
            .map { it.index }.toHashSet()

        // Rows at the new positions are redrawn when the set differs from the old one or the old
        // one was empty. For example, old {1} and new {1, 3} redraws rows 1 and 3. Rows found only
        // in the old set are covered by the full redraw below.
        if (selectedPositions != positions || selectedPositions.isEmpty()) {
            for (i in positions) {
                notifyItemChanged(i)
            }
            selectedPositions = positions
        }
        notifyDataSetChanged()
    }
}
