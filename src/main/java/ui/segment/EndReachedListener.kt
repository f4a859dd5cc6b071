package ui.segment

/**
 * Told when a web view's content has been scrolled, or loaded, to its end.
 */
interface EndReachedListener {
    fun submitAction()
}
