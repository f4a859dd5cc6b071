/*
 * Confirms the recovery code during activation and reacts to the shared view model's activation
 * result. A pending result shows a progress dialog, success moves to the activation done screen,
 * and every other result pops back to the SMS activation screen. The view model is shared at
 * activity scope with the PIN screens, so their state carries into this step.
 */
package hr.telleza.android.core.ui.prelogin.activation

import android.os.Bundle
import android.view.View
import app.binding2.KeypadBinding
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.prelogin.viewmodel.NewActivationViewModel
import androidx.navigation.ActionOnlyNavDirections
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf
import app.binding.card.ProgressDialogFactory.createProgressDialog
import hr.telleza.android.core.ui.base.BaseNavigationFragment
import app.errors.EmptyErrorHandler
import app.errors.Success
import util.bindStepIndicator

open class ConfirmRecoveryCodeFragment : BaseNavigationFragment<KeypadBinding, NewActivationViewModel>() {

    override val viewModel: NewActivationViewModel by sharedViewModel { parametersOf(null) }
    override val layoutId = R.layout.fragment_set_recovery_code
    override val screenId: String = "activation/recovery/confirm"

    private val progressDialog by lazy { createProgressDialog(requireContext()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Unlike the PIN confirmation screen, this screen binds the step indicator on every view
        // creation.
        binding.progressContainer.bindStepIndicator(requireContext(), navController)

        viewModel.activateEvent.observe(viewLifecycleOwner) { response ->
                when (response) {
                    is EmptyErrorHandler -> progressDialog.show()
                    is Success -> {
                        progressDialog.dismiss()
                        navController.navigate(ActionOnlyNavDirections(R.id.navigate_to_fragmentActivationDone))
                    }
                    else -> {
                        progressDialog.dismiss()
                        navController.popBackStack(R.id.fragmentSMSActivation, false)
                    }
                }
            }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.keyboard.setTopInfoMessageText(getString(R.string.registration__lbl_confirm_recovery_code_msg))
        binding.keyboard.isKeyboardShuffled = resources.getBoolean(R.bool.should_scramble_keyboard_on_activation)
    }

    /**
     * Pops back to the PIN setup screen, keeps it on the stack and discards the screens above it.
     */
    fun navigateToPinSetup() {
        navController.popBackStack(R.id.fragmentInitPin, false)
    }
}
