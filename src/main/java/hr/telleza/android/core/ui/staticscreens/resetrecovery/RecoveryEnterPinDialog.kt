/*
 * A PIN dialog in the reset-recovery flow: when the base dialog reports an AuthenticationResult,
 * it starts resetRecoveryCode on the view model it shares with the host activity. It then reacts
 * to that view model's resultLiveData. Empty shows progress. Success finishes the activity with
 * RESULT_OK and the action as an extra. Error goes back to the reset-recovery screen and shows an
 * alert. The biometric flag is set on resume and cleared when the view is destroyed.
 */
package hr.telleza.android.core.ui.staticscreens.resetrecovery

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.binding2.KeyboardLayoutBinding
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.core.ui.common.dialogs.BasePinDialog
import hr.telleza.android.core.ui.common.viewmodel.AuthenticatePinViewModel
import hr.telleza.android.core.ui.prelogin.LoginType
import hr.telleza.android.core.ui.utils.DialogUtils
import hr.telleza.android.kommons.remoting.protocol.IClient
import hr.fenlevik.mobile.smap.services.authentication.android.model.AuthenticationResult
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.errors.EmptyErrorHandler as Empty
import app.errors.Error
import app.errors.Success

class RecoveryEnterPinDialog : BasePinDialog<AuthenticatePinViewModel>() {

    /**
     * Scoped to the host activity, so data and resultLiveData here are the activity's instance
     * rather than a new one.
     */
    private val sharedViewModel by sharedViewModel<ResetRecoveryViewModel>()
    /**
     * Owned by this fragment alone and handed to BasePinDialog through the viewModel override.
     */
    private val pinViewModel by viewModel<AuthenticatePinViewModel>()

    override val viewModel: AuthenticatePinViewModel get() = pinViewModel

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with onResume, so the flag is cleared whenever the view is torn down.
        pinViewModel.biometricEnabled = false
    }

    override fun onResume() {
        super.onResume()
        pinViewModel.biometricEnabled = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the observer goes away with the view and is added again
        // if the view is recreated.
        sharedViewModel.resultLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Empty -> progressDialog.show()
                is Success -> {
                    progressDialog.dismiss()
                    activity?.let {
                        // The launching screen gets sharedViewModel.data.action under the key
                        // "extra_action" in the result Intent.
                        val params = Intent().putExtra(
                            "extra_action",
                            sharedViewModel.data.action
                        )
                        it.setResult(Activity.RESULT_OK, params)
                        it.finish()
                    }
                }
                is Error -> {
                    progressDialog.dismiss()
                    // The flow goes back to the reset-recovery screen first; the alert is built on
                    // the activity, so the navigation does not remove it.
                    findNavController().navigate(
                        ActionOnlyNavDirections(R.id.navigate_to_fragment_reset_recovery)
                    )
                    DialogUtils.showAlertDialogByResId(
                        requireActivity(),
                        R.string.settings__title_reset_recovery_code_error,
                        R.string.settings__lbl_reset_recovery_code_error_msg,
                        R.string.common__btn_close
                    )
                }
            }
        }

        // unlockToken is requested only when sdkConfig reports it is available; otherwise no
        // unlock is started here.
        if (app.value.sdkConfig.isAvailable()) {
            pinViewModel.unlockToken(loginType = LoginType.banking)
        }
    }

    /**
     * Whether the keyboard is shuffled comes from a boolean resource, and its info text comes from
     * the shared data.
     */
    override fun onViewReady(savedInstanceState: Bundle?) {
        super.onViewReady(savedInstanceState)
        (binding as KeyboardLayoutBinding).keyboard.setKeyboardShuffled(
            resources.getBoolean(
                R.bool.should_scramble_change_recovery_code_keyboard
            )
        )
        (binding as KeyboardLayoutBinding).keyboard.setInfoMessage(sharedViewModel.data.titlePinInfo)
    }

    /**
     * Results that are not an AuthenticationResult are ignored. Setting Empty before the reset
     * call lets the observer show the progress dialog before any result arrives.
     */
    override fun onLoginSuccess(result: Any?) {
        if (result is AuthenticationResult) {
            sharedViewModel.resultLiveData.value = Empty
            sharedViewModel.resetRecoveryCode()
        }
    }

    /**
     * A failed login changes no state in this dialog.
     */
    override fun onLoginError(exception: IClient.SMAPClientException) {
        // ignored
    }
}
