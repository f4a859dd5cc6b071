package elements

/**
 * An element that holds a value: its key and value go into the data that the screen sends with
 * an action, while it is visible.
 */
interface InteractiveCallback : ValidatableItem {

    val value: String?
}
