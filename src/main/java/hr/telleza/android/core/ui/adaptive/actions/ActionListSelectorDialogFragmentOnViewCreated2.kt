package hr.telleza.android.core.ui.adaptive.actions

import hr.telleza.services.ae.core.android.model.ActionAbstract

// Lambda from ActionListSelectorDialogFragment.onViewCreated
class ActionListSelectorDialogFragmentOnViewCreated2(
    private val fragment: ActionListSelectorDialogFragment,
) : (ActionAbstract) -> Unit {
    override fun invoke(action: ActionAbstract) {
        // With no screen attached the action is dropped, yet the dialog still closes.
        this.fragment.screen?.handleAction(action)
        this.fragment.dismiss()
    }
}
