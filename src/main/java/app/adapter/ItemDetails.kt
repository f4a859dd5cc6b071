package app.adapter

import androidx.recyclerview.selection.ItemDetailsLookup

/**
 * The adapter position and the selection key of one list row, set on every bind.
 */
class ItemDetails(private val itemPosition: Int, private val key: String?) : ItemDetailsLookup.ItemDetails<String>() {
    override fun getPosition(): Int = itemPosition

    override fun getSelectionKey(): String? = key
}
