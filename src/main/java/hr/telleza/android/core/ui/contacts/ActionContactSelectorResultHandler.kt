/*
 * Receives an activity result and, whatever the result holds, has the fragment's view model
 * rebuild its contact list from an empty list.
 */
package hr.telleza.android.core.ui.contacts

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class ActionContactSelectorResultHandler(
    private val fragment: ActionContactSelectorDialogFragment
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        fragment.viewModel.apply {
            getContacts(arrayListOf())
        }
    }
}
