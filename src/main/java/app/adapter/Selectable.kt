package app.adapter

/**
 * A list row that can be selected: it tells its details and shows the selected state it is given.
 */
interface Selectable {
    val itemDetails: ItemDetails

    fun setSelectedState(selectedState: Boolean)
}
