/*
 * Feeds contact items into a diffing list adapter and picks one of three row layouts per item. A
 * contact row is marked checked when its id is a key in the selection tracker's owner map.
 * Filtering uses one lazily created SearchFilter. selectionTracker must be assigned before the
 * first contact row binds.
 */
package app.binding.state

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import app.adapter.SearchFilter
import app.binding2.CheckableItemBinding
import app.binding2.SimpleTextBinding
import app.binding2.TextBinding
import app.storage.CacheEditor
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.contacts.ActionContactSelectorViewModel
import java.util.HashMap

class ContactsAdapter(context: Context, val viewModel: ActionContactSelectorViewModel)
    : ListAdapter<ContactItem, BindingViewHolder>(ContactDiffCallback()), Filterable {

    val context: Context = context
    /**
     * Read only in onBindViewHolder for contact rows; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var selectionTracker: CacheEditor
    var hasPendingFilter: Boolean = false
    var searchFilter: SearchFilter? = null

    // view types: 0 header, 2 add entry, 1 contact
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // ContactItem types are checked in order; anything that is neither HeaderItem nor
        // ContactSectionItem gets the contact layout.
        return if (item is HeaderItem) 0
        else if (item is ContactSectionItem) 2
        else 1
    }

    override fun getFilter(): Filter {
        // Built once with the list current at the first call, then cached in searchFilter and
        // returned on later calls.
        return searchFilter ?: SearchFilter(this, currentList).also {
            searchFilter = it
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)

        if (holder is ContactViewHolder) {
            val tracker = this.selectionTracker
            val contact = getItem(position)
            // Set on every bind so a recycled row never keeps the previous contact's checked
            // state. owner is cast to HashMap and looked up by contact id; non-contact items are
            // never checked.
            holder.selected.set(if (contact is Contact) (tracker.owner as HashMap<*, *>).containsKey(contact.id) else false)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        // The view types map to layouts exactly as getItemViewType assigns them.
        return when {
            viewType == 0 -> HeaderViewHolder(
                    DataBindingUtil.inflate<TextBinding>(LayoutInflater.from(context), R.layout.viewholder_contact_header, parent, false))
            viewType == 2 -> ContactAddViewHolder(
                    this, DataBindingUtil.inflate<SimpleTextBinding>(LayoutInflater.from(context), R.layout.viewholder_contact_add, parent, false))
            else -> ContactViewHolder(this, DataBindingUtil
                    .inflate<CheckableItemBinding>(LayoutInflater.from(context), R.layout.viewholder_contact, parent, false))
        }
    }

}
