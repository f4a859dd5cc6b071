package app.adapter

class SelectionKeys(val adapter: SelectableListAdapter) {
    // Get the key at a specific position
    fun keyAt(position: Int): String {
        // An element without a key falls back to its position as text.
        return adapter.elements[position].key ?: position.toString()
    }

    // Get the position of a specific key
    fun positionOf(key: String): Int {
        // Returns -1 when no element has the key.
        return adapter.elements.indexOfFirst { it.key == key }
    }
}
