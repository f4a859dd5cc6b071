package inputs

/**
 * An element whose input can take the focus, as ActionFocus asks for it by key.
 */
interface FocusableInput {

    fun focus()
}
