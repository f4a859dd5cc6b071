/*
 * Hands the chosen action to the fragment's screen, which is skipped when screen is null, and then
 * always dismisses the dialog.
 */
package hr.telleza.android.core.ui.adaptive.actions

import hr.telleza.services.ae.core.android.model.ActionAbstract

// Observer that ActionListSelectorDialogFragment.onViewCreated registers
class SelectedActionCallback(
    private val fragment: ActionListSelectorDialogFragment,
) : (ActionAbstract) -> Unit {
    override fun invoke(action: ActionAbstract) {
        this.fragment.screen?.handleAction(action)
        this.fragment.dismiss()
    }
}
