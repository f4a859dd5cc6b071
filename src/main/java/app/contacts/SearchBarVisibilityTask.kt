/*
 * Runnable that shows or hides the contact selector's search view; it casts the fragment's binding
 * to ContactsBindingBase, so it must run only once that binding exists.
 */
package app.contacts

import android.view.View
import app.binding2.ContactsBindingBase
import hr.telleza.android.core.ui.contacts.ActionContactSelectorDialogFragment

class SearchBarVisibilityTask(
        private val fragment: ActionContactSelectorDialogFragment,
        private val visible: Boolean, private val kind: Int
) : Runnable {

    override fun run() {
        if (kind != 0) {
            val baseParent = (fragment.binding as ContactsBindingBase).searchView
            // The flag is inverted: true hides the view with GONE, false makes it VISIBLE.
            baseParent.visibility = if (visible) View.GONE else View.VISIBLE
        } else {
            val baseParent = (fragment.binding as ContactsBindingBase).searchView
            baseParent.visibility = if (visible) View.GONE else View.VISIBLE
        }
    }
}
