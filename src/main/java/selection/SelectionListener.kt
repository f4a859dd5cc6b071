package selection

import app.binding.state.Contact

/** Told when the user selects a contact in the contact list. */
interface SelectionListener {
    /** A contact's row was selected or cleared. */
    fun onSelectionChanged(item: Contact)

    /** A tap on a row has changed the selection (once per tap, after its rows are told). */
    fun onSelectionChanged() {}
}
