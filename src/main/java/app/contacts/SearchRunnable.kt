/*
 * Runnable that re-runs contact filtering with the view model's current query, and does nothing
 * when the query is null or empty.
 */
package app.contacts

import android.text.TextUtils
import hr.telleza.android.core.ui.contacts.ActionContactSelectorDialogFragment

class SearchRunnable(private val fragment: ActionContactSelectorDialogFragment) : Runnable {

    override fun run() {
        if (!TextUtils.isEmpty(fragment.viewModel.query.value)) {
            ActionContactSelectorDialogFragment.filterContacts(fragment, fragment.viewModel.query.value!!)
        }
    }
}
