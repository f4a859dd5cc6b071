/*
 * Handles the second PIN entry during activation. If the shared view model holds no PIN to
 * confirm, it sends the user back to the first PIN screen; otherwise it turns the view model's
 * events into navigation. Whether this screen finishes activation or moves on to recovery code
 * setup depends on the view model's initialized flag and the has_recovery_code_option resource. A
 * lazily built progress dialog is shown while the result is pending and dismissed on every other
 * outcome.
 */
package hr.telleza.android.core.ui.prelogin.activation

import android.os.Bundle
import android.view.View
import app.binding2.KeyboardBinding
import dem2.droid.rs.erste.R
import dialogs.showActivationError
import hr.telleza.android.core.ui.base.BaseNavigationFragment
import hr.telleza.android.core.ui.prelogin.viewmodel.NewActivationViewModel
import pin.Pin
import androidx.navigation.ActionOnlyNavDirections
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf
import app.binding.card.ProgressDialogFactory.createProgressDialog
import app.errors.EmptyErrorHandler
import app.errors.Error
import app.errors.Success
import util.bindStepIndicator

open class ConfirmPinFragment : BaseNavigationFragment<KeyboardBinding, NewActivationViewModel>() {

    /**
     * The view model is scoped to the activity, so the confirmPin set on the previous activation
     * screen is visible here.
     */
    override val viewModel by sharedViewModel<NewActivationViewModel> { parametersOf(null) }
    override val layoutId = R.layout.fragment_input_pin
    override val screenId: String = "activation/pin/confirm"

    /**
     * The dialog is built on first use, which is inside observers that run only while a context is
     * attached.
     */
    private val progressDialog by lazy { createProgressDialog(requireContext()) }

    override fun onStart() {
        super.onStart()
        // With no PIN to confirm, it pops back to the first PIN screen and keeps that screen on
        // the stack because inclusive is false.
        if (viewModel.confirmPin == Pin.EMPTY) {
            navController.popBackStack(R.id.fragmentInitPin, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The step indicator is bound only before the view model is initialized.
        if (!viewModel.initialized) {
            binding.progressContainer.bindStepIndicator(requireContext(), navController)
        }

        // The activation result is observed when the model is initialized or the build has no
        // recovery code option; otherwise the next step is recovery code setup.
        if (viewModel.initialized || !resources.getBoolean(R.bool.has_recovery_code_option)) {
            viewModel.activateEvent.observe(viewLifecycleOwner) { result ->
                binding.keyboardView.clearInput()
                when (result) {
                    is EmptyErrorHandler -> progressDialog.show()
                    is Success -> {
                        progressDialog.dismiss()
                        navController.navigate(ActionOnlyNavDirections(R.id.navigate_to_fragmentActivationDone))
                    }
                    is Error -> result.smapException.also { progressDialog.dismiss() }?.run {
                        // Only this status code shows the activation error dialog
                        if (statusCode == 100000010) {
                            // The dialog receives the current validationEvents value, which may be
                            // null.
                            requireActivity().showActivationError(viewModel.validationEvents.value) {
                                app.showAlert(requireActivity())
                            }
                        }
                    }
                    else -> {
                        progressDialog.dismiss()
                        navController.popBackStack(R.id.fragmentSMSActivation, false)
                    }
                }
            }
        } else {
            viewModel.finishEvent.observe(viewLifecycleOwner) {
                binding.keyboardView.clearInput()
                navController.navigate(ActionOnlyNavDirections(R.id.navigate_to_fragmentSetRecoveryCode))
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.keyboardView.setTopInfoMessageText(getString(R.string.registration__lbl_confirm_pin_repeat))
        // The flag that scrambles the digits comes from a boolean resource, so each build can set
        // it.
        binding.keyboardView.isKeyboardShuffled = resources.getBoolean(R.bool.should_scramble_keyboard_on_activation)
    }
}
