/*
 * A full-screen PIN-entry dialog whose screen reacts to its view model's live-data streams. The
 * caller sets loginType, biometricsDisabled, pendingDialog and onDismissListener before showing
 * it, and onViewReady passes loginType to the view model and subscribes. The uiEvents stream
 * drives the flow. ClearEvent shows a waiting dialog, while any other result clears the keyboard
 * and may report to onDismissListener and close. Other streams show the forgot-PIN and lockout
 * alerts or disable the motion layout.
 */
package hr.telleza.android.core.ui.prelogin.dialogs

import android.app.Dialog
import android.os.Bundle
import app.ui.BaseFullScreenDialog
import app.binding2.LoginBinding
import dem2.droid.rs.erste.R
import handlers.ActionHandler
import hr.telleza.android.core.ui.prelogin.BasePreloginActivity
import hr.telleza.android.core.ui.prelogin.LoginType
import hr.telleza.android.core.ui.prelogin.viewmodel.LoginViewModel
import hr.telleza.android.core.ui.utils.DialogUtils
import hr.telleza.android.core.ui.utils.TokenUtils
import hr.telleza.services.ae.core.android.model.ActionNavigatePublic
import hr.telleza.services.ae.core.android.model.ActionRequest
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.binding.card.ProgressDialogFactory
import androidx.core.content.ContextCompat
import app.result.ClearEvent
import app.result.LoginDismissed
import app.result.LoginResult
import app.result.ResultError
import app.result.ResultSuccess

class LoginDialog :
    BaseFullScreenDialog<LoginBinding, LoginViewModel>() {

    var onDismissListener: ((LoginResult) -> Unit)? = null
    /**
     * Lazy because requireContext throws before the fragment is attached, so the progress dialog
     * is first built inside an observer.
     */
    private val progress: Dialog by lazy { ProgressDialogFactory.create(requireContext()) }
    override val viewModel: LoginViewModel by viewModel()
    var biometricsDisabled: Boolean = false
    var loginType = LoginType.banking
    var pendingDialog: Dialog? = null

    override val layoutId = R.layout.dialog_login

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so the dialog reappears each time while the flag stays true;
        // only its callback turns biometrics back on in the view model.
        if (biometricsDisabled) {
            (activity as? BasePreloginActivity)?.showBiometricsDisabledDialog {
                viewModel.biometricsEnabled = true
            }
        }
    }

    override fun onViewReady(savedInstanceState: Bundle?) {

        binding.toolbar.title = getString(R.string.enter_pin__lbl_enter_pin)
        binding.toolbar.navigationIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_back)
        binding.toolbar.setNavigationOnClickListener {
            dismiss()
        }
        binding.lifecycleOwner = viewLifecycleOwner
        binding.keyboardInput.isKeyboardShuffled =
            resources.getBoolean(R.bool.should_scramble_login_keyboard)

        // Runs on each view creation, so the view model always gets the value the caller set.
        viewModel.loginType = loginType

        // Every emission shows the forgot-PIN alert, whatever its value; the contact button needs
        // the host activity to implement ActionHandler.
        viewModel.isLoginEnabled.observe(viewLifecycleOwner, {
            DialogUtils.showAlertDialogByResId(
                requireActivity(),
                R.string.prelogin__title_forgot_pin,
                R.string.prelogin__lbl_forgot_pin_msg,
                R.string.common__btn_contact_us,
                R.string.common__btn_close,
                {
                    val actionHandler = activity as ActionHandler
                    val request: ActionRequest = ActionNavigatePublic()
                    request.tag = "common/contacts"
                    actionHandler.handleAction(request)
                    dismiss()
                }
            )
        })

        viewModel.timeoutExpired.observe(viewLifecycleOwner, {
            if (it) {
                binding.motionLayout.isEnabled = false
            }
        })

        viewModel.uiEvents.observe(viewLifecycleOwner, { loginResult ->
            if (loginResult is ClearEvent) {
                // A caller-supplied pendingDialog takes precedence over the default progress
                // dialog.
                pendingDialog?.let { it.show() } ?: progress.show()
            } else {
                // A pendingDialog is left open here; only an error result dismisses it below.
                if (pendingDialog == null) {
                    progress.dismiss()
                }
                binding.keyboardInput.clear()
            }
            if (loginResult is ResultError) {
                pendingDialog?.dismiss()
                val exception = loginResult.exception
                val showError = TokenUtils.isExpiredCode(exception.statusCode)
                // Expired-code errors keep the dialog open and pass the message to events.
                // Biometric errors neither report nor close, so the user can keep entering the
                // PIN. Any other error reports and closes.
                if (showError) {
                    viewModel.events.value = exception.message
                } else if (!TokenUtils.isBiometricError(exception.statusCode)) {
                    onDismissListener?.invoke(loginResult)
                    dismissAllowingStateLoss()
                }
            } else if (loginResult is ResultSuccess) {
                onDismissListener?.invoke(loginResult)
                dismiss()
            } else if (loginResult is LoginDismissed) {
                onDismissListener?.invoke(loginResult)
                dismissAllowingStateLoss()
            }
        })

        // Null values are ignored; a non-null number goes to the lockout dialog.
        viewModel.pinResults.observe(viewLifecycleOwner, { number ->
            number?.let { DialogUtils.showBiometricLockoutDialog(requireActivity(), it) }
        })
    }
}
