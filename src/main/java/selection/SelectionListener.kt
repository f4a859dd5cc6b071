package selection

import app.binding.state.ContactItem2

/** Told when the user selects a contact in the contact list. */
fun interface SelectionListener {
    fun onSelectionChanged(item: ContactItem2)
}
