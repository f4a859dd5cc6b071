package hr.telleza.android.core.ui.common.dialogs

import hr.telleza.services.ae.core.android.model.ActionBack

/**
 * When invoked, sends a back action to the dialog's pinManager if one exists, then dismisses the
 * dialog.
 */
class OnBiometricsLockout(private val dialog: BiometricsSetupPinDialog) : () -> Unit {

    override fun invoke() {
        with(dialog) {
            pinManager?.handleAction(ActionBack())
            dismiss()
        }
    }
}
