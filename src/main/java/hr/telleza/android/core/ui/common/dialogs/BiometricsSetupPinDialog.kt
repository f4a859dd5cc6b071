/*
 * A PIN dialog for biometric setup that reacts to the outcome of a PIN login through the two
 * overridden hooks. A successful login carrying an AuthenticationResult hands control to the view
 * model so it can offer biometric enrolment. Any other success result closes the dialog. A login
 * error shows a "biometrics suspended" alert whose close button dismisses the dialog.
 */
package hr.telleza.android.core.ui.common.dialogs

import handlers.ActionHandler
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.common.viewmodel.AuthenticatePinViewModel
import hr.telleza.android.core.ui.utils.DialogUtils.showAlertDialogByResId
import hr.telleza.android.kommons.remoting.protocol.IClient
import hr.fenlevik.mobile.smap.services.authentication.android.model.AuthenticationResult
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * useBiometrics defaults to true and is only read when it is forwarded to
 * showEnableBiometricDialog.
 */
class BiometricsSetupPinDialog(
        private val useBiometrics: Boolean = true,
) : BasePinDialog<AuthenticatePinViewModel>() {

    override val viewModel by viewModel<AuthenticatePinViewModel>()

    /**
     * This is invoked only on the success path without an AuthenticationResult, not when the error
     * alert dismisses the dialog.
     */
    var onDismissCallback: (() -> Unit)? = null
    var pinManager: ActionHandler? = null

    override fun onLoginError(exception: IClient.SMAPClientException) {
        showAlertDialogByResId(
                requireActivity(),
                R.string.settings__title_manage_biometrics_biometrics_suspended,
                R.string.settings__lbl_manage_biometrics_biometrics_suspended_msg,
                R.string.common__btn_close,
                primaryButtonAction = { dismiss() }
        )
    }

    override fun onLoginSuccess(result: Any?) {
        if (result is AuthenticationResult)
            viewModel.showEnableBiometricDialog(useBiometrics)
        else {
            onDismissCallback?.invoke()
            dismiss()
        }
    }
}
