package app.color

/**
 * An input element that can take the editing focus when the form moves on to it.
 */
interface Focusable {
    fun requestEditFocus()
}
