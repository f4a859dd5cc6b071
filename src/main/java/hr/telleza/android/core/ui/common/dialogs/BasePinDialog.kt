/*
 * Base for full-screen PIN dialogs that connects a token-login view model to a keyboard layout.
 * onCreateDialog makes the dialog non-cancelable and onViewReady sets up the keyboard and toolbar.
 * onViewCreated observes three view model streams. UI events first show or hide the progress
 * dialog and then route results: success and biometric errors go to the subclass hooks, and other
 * errors go to the application's shared handling.
 */
package hr.telleza.android.core.ui.common.dialogs

import handlers.ActionHandler
import android.app.Dialog
import android.os.Bundle
import android.view.View
import app.ui.BaseFullScreenDialog
import app.binding2.KeyboardLayoutBinding
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.core.ui.utils.DialogUtils
import hr.telleza.android.core.ui.utils.TokenUtils
import hr.telleza.android.kommons.remoting.protocol.IClient.SMAPClientException
import hr.telleza.services.ae.core.android.model.ActionNavigatePublic
import app.login.token.TokenLoginViewModel
import pin.PinKeyboardDialog
import app.binding.card.ProgressDialogFactory
import androidx.core.content.ContextCompat
import app.result.ClearEvent
import app.result.LoginDismissed
import app.result.ResultError
import app.result.ResultSuccess

/**
 * Base dialog that takes a PIN and reacts to the login result published by its view model.
 */
abstract class BasePinDialog<VIEW_MODEL : TokenLoginViewModel> :
    BaseFullScreenDialog<KeyboardLayoutBinding, VIEW_MODEL>() {

    companion object {
        const val DIALOG_CODE = 0
    }

    var title: String? = null
    var closeAppOnBack: Boolean = true
    var keyboardShuffled: Boolean = true

    final override val layoutId: Int
        get() = R.layout.dialog_pin

    final override val themeResId: Int
        get() = R.style.CoreUITheme_PinDialog

    abstract fun onLoginSuccess(result: Any?)
    abstract fun onLoginError(exception: SMAPClientException)

    /**
     * Created on first use, because requireContext only works once the fragment is attached.
     */
    val progressDialog: Dialog by lazy {
        ProgressDialogFactory.create(requireContext())
    }

    val app: Lazy<CoreUiApplication> = lazy { CoreUiApplication.getInstance(requireContext()) }

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With cancel disabled, system back and outside taps don't cancel the dialog, so the
        // toolbar's handleBack is the way out.
        isCancelable = false
        return PinKeyboardDialog(this, requireContext(), theme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every emission shows the forgot-PIN alert, whatever its value. The host activity must
        // implement ActionHandler or the cast throws. The contact button sends a public navigation
        // to common/contacts without clearing the PIN, then closes this dialog.
        viewModel.loginBusy.observe(viewLifecycleOwner) {
            DialogUtils.showAlertDialogByResId(
                requireActivity(),
                R.string.prelogin__title_forgot_pin,
                R.string.prelogin__lbl_forgot_pin_msg,
                R.string.common__btn_contact_us,
                R.string.common__btn_close,
                {
                    (activity as ActionHandler).handleAction(
                        ActionNavigatePublic().apply {
                            uuid = "common/contacts"
                            clearPin = false
                        }
                    )
                    dismiss()
                }
            )
        }
        // Only true changes anything: false leaves the motion layout in its current state.
        viewModel.loginEnabled.observe(viewLifecycleOwner) {
            if (it) {
                binding.motionLayout.isEnabled = true
            }
        }

        // The first pass shows the progress dialog on ClearEvent. Any other event hides it and
        // clears typed digits, so both are done before a result handler runs.
        viewModel.uiEvents.observe(viewLifecycleOwner) { event ->
            when (event) {
                is ClearEvent -> progressDialog.show()
                else -> {
                    progressDialog.dismiss()
                    binding.keyboard.clearInput()
                }
            }
            when (event) {
                is ResultSuccess -> onLoginSuccess(event.result)
                is ResultError -> {
                    // Checked in order: an expired code only sets the status text, a biometric
                    // error goes to onLoginError, -190 ends with no dialog, and anything else goes
                    // to handleError with an alert block.
                    val code = event.exception.statusCode
                    if (TokenUtils.isExpiredCode(code)) {
                        viewModel.statusText.set(event.exception.message)
                    } else if (TokenUtils.isBiometricError (code)) {
                        onLoginError (event.exception)
                    } else if (code != -190) {
                        app.value.utils.handleError(requireActivity(), event.exception) {
                            val activity = requireActivity()
                            // The alert text is the exception's message after toClientException
                            // converts it. Closing the alert dismisses this PIN dialog.
                            DialogUtils.showAlertDialogWithImage(
                                activity,
                                title = null,
                                message = app.value.utils.toClientException(
                                    event.exception, activity
                                ).message,
                                primaryButtonText = activity.getString(R.string.common__btn_close),
                                imageInfo = null,
                                primaryButtonAction = {
                                    dismiss()
                                }
                            )
                        }
                    }
                }
                is LoginDismissed -> {
                    // Hands off to the application's login flow with request code 1010, without
                    // dismissing this dialog.
                    CoreUiApplication.getInstance(requireContext()).launchLogin(
                        requireActivity(),
                        1010
                    )
                }
            }
        }
    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        with(binding) {
            // The shuffle flag and title are read only here, so setting them after the view is
            // ready has no effect.
            keyboard.setKeyboardShuffled(keyboardShuffled)

            toolbar.apply {
                setTitle(this@BasePinDialog.title ?: getString(R.string.enter_pin__lbl_enter_pin))
                navigationIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_back)
                setNavigationOnClickListener {
                    handleBack()
                }
            }
        }
    }

    /**
     * Example: closeAppOnBack true and no active session shows the logout dialog and keeps this
     * one. With a session, or with the flag false, the dialog just dismisses.
     */
    fun handleBack() {
        if (closeAppOnBack && app.value.activeSession == null) {
            DialogUtils.showLogoutDialog(requireActivity())
        } else {
            dismiss()
        }
    }
}
