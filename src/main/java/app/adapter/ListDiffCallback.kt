/*
 * Tells DiffUtil how an old and a new list of list elements differ. Identity depends on the type
 * string. Transactions match on title, amount, status value and reference, headers on title and
 * subtitle, and orders on title and orderId. Any other pairing, including two elements of
 * different types, matches on key alone. Content equality then needs equal keys and equal
 * elements.
 */
package app.adapter

import androidx.recyclerview.widget.DiffUtil
import hr.telleza.services.ae.core.android.model.ListElement
import hr.telleza.services.ae.core.ui.android.model.LEHeader
import hr.telleza.services.ae.core.ui.android.model.LEOrder
import hr.telleza.services.ae.core.ui.android.model.LETransaction

class ListDiffCallback(
    private val oldList: List<ListElement>,
    private val newList: List<ListElement>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // The casts rely on the type string agreeing with the element's class, and a mismatch
        // throws ClassCastException.
        return if (oldItem.type == "LETransaction" && newItem.type == "LETransaction") {
            oldItem as LETransaction
            newItem as LETransaction
            oldItem.title?.value == newItem.title?.value
                    && oldItem.amount?.value == newItem.amount?.value
                    && oldItem.status?.value == newItem.status?.value
                    && oldItem.reference == newItem.reference
        } else if (oldItem.type == "LEHeader" && newItem.type == "LEHeader") {
            oldItem as LEHeader
            newItem as LEHeader
            oldItem.title?.value == newItem.title?.value
                    && oldItem.subtitle?.value == newItem.subtitle?.value
        } else if (oldItem.type == "LEOrder" && newItem.type == "LEOrder") {
            oldItem as LEOrder
            newItem as LEOrder
            oldItem.title?.value == newItem.title?.value
                    && oldItem.orderId == newItem.orderId
        } else {
            // Example: an LEHeader compared with an LEOrder ends up here and matches only when
            // both keys are equal.
            oldItem.key == newItem.key
        }
    }

    /**
     * Keys and whole items are compared. Items matched by their fields but with different keys
     * or contents count as changed.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].key == newList[newItemPosition].key
                && oldList[oldItemPosition] == newList[newItemPosition]
}
