package hr.telleza.android.core.ui.prelogin.activation

import android.os.Bundle
import android.view.View
import bindings.FragmentSetRecoveryCodeBinding
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.prelogin.viewmodel.NewActivationViewModel
import navigation.NavAction
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf
import progress.createProgressDialog
import recovery.BaseRecoveryCodeFragment
import app.errors.EmptyErrorHandler
import app.errors.Success
import util.bindStepIndicator

class ConfirmRecoveryCodeFragment : BaseRecoveryCodeFragment<FragmentSetRecoveryCodeBinding, NewActivationViewModel>() {

    /**
     * Same activity-scoped instance as the PIN screens, so activateEvent here reports the
     * activation started from this flow.
     */
    override val viewModel: NewActivationViewModel by sharedViewModel { parametersOf(null) }
    override fun getLayoutId(): Int = R.layout.fragment_set_recovery_code
    override val screenId: String = "activation/recovery/confirm"

    private val progressDialog by lazy { createProgressDialog(requireContext()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound unconditionally, unlike the PIN confirm screen, which skips it when initialized.
        binding.progressContainer.bindStepIndicator(requireContext(), navController)

        // Apart from the loading state and Success, every result, errors included, dismisses the
        // dialog and leads to SMS activation.
        viewModel.activateEvent.observe(viewLifecycleOwner) { response ->
                when (response) {
                    is EmptyErrorHandler -> progressDialog.show()
                    is Success -> {
                        progressDialog.dismiss()
                        navController.navigate(NavAction(R.id.navigate_to_fragmentActivationDone))
                    }
                    else -> {
                        progressDialog.dismiss()
                        navController.navigate(R.id.fragmentSMSActivation, false)
                    }
                }
            }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.keyboard.setTopInfoMessageText(getString(R.string.registration__lbl_confirm_recovery_code_msg))
        binding.keyboard.isKeyboardShuffled = resources.getBoolean(R.bool.should_scramble_keyboard_on_activation)
    }

    /**
     * Pops back to the PIN entry screen rather than pushing a new one.
     */
    override fun navigateToPinSetup() {
        navController.navigate(R.id.fragmentInitPin, false)
    }
}
