/*
 * Contact row holder that sets itself as the layout model, so the checkable item can read
 * selected. Each bind also redraws the avatar icon from name and image URL.
 */
package app.binding.state

import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import app.binding.text.TextBindingAdapter
import app.binding2.CheckableItemBinding

class ContactViewHolder(
        private val adapter: ContactsAdapter,
        private val binding: CheckableItemBinding) : BindingViewHolder(binding) {

    val selected: ObservableBoolean = ObservableBoolean(false)
    var item2: Contact? = null

    init {
        binding.setModel(this)
    }

    override fun bind(item: ContactItem) {
        // Throws ClassCastException for any other item type; the adapter sends here only items
        // that are neither headers nor section items.
        item as Contact
        this.item2 = item
        // item2 keeps the typed contact, while the base class stores the same object as
        // ContactItem.
        super.bind(item)
        binding.icon.setImageDrawable(TextBindingAdapter.createContactDrawable(
                adapter.context, item.name, item.imageUrl, true))
    }

    override fun getBinding(): ViewDataBinding {
        return binding
    }
}
