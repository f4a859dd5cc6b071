package app.adapter

import androidx.recyclerview.selection.ItemKeyProvider

class SelectionKeys(val adapter: SelectableListAdapter) : ItemKeyProvider<String>(SCOPE_MAPPED) {
    // Get the key at a specific position
    override fun getKey(position: Int): String {
        // An element without a key falls back to its position as text.
        return adapter.elements[position].key ?: position.toString()
    }

    // Get the position of a specific key
    override fun getPosition(key: String): Int {
        // Returns -1 when no element has the key.
        return adapter.elements.indexOfFirst { it.key == key }
    }
}
