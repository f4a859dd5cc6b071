/*
 * Click handler that dismisses the given contact selector dialog, even after its state has been
 * saved.
 */
package app.contacts

import android.view.View
import hr.telleza.android.core.ui.contacts.ActionContactSelectorDialogFragment

class DismissClickListener(private val fragment: ActionContactSelectorDialogFragment) :
        View.OnClickListener {

    override fun onClick(v: View) {
        fragment.dismissAllowingStateLoss()
    }
}
