package app.binding.state

import androidx.recyclerview.widget.DiffUtil

class ContactDiffCallback : DiffUtil.ItemCallback<ContactItem>() {

    /**
     * Items other than Contact, such as headers, never match, so they are rebound on each
     * update. A contact renamed under the same id counts as a different item.
     */
    override fun areItemsTheSame(oldItem: ContactItem, newItem: ContactItem): Boolean {
        val item1 = oldItem
        val item2 = newItem

        return (item1 is Contact
                && item2 is Contact
                && item1.id == item2.id
                && item1.name == item2.name
                && item1.data == item2.data)
    }

    /**
     * Same checks as areItemsTheSame, so matching items always count as unchanged.
     */
    override fun areContentsTheSame(oldItem: ContactItem, newItem: ContactItem): Boolean {
        val item1 = oldItem
        val item2 = newItem

        return (item1 is Contact
                && item2 is Contact
                && item1.id == item2.id
                && item1.name == item2.name
                && item1.data == item2.data)

    }
}
