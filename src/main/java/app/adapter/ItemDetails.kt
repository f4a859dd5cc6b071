package app.adapter

/**
 * The adapter position and the selection key of one list row, set on every bind.
 */
class ItemDetails(val position: Int, val selectionKey: String?)
