/*
 * Shows the activation step where the user defines a recovery code on a keypad, with a rules
 * message above it. On view creation it binds the step indicator, clears the recovery error
 * message and resets the shared view model's pin. It then observes recoveryCodeSet to reset the
 * keypad and navigate to the confirm-recovery-code destination. navigateToInitPin returns to the
 * PIN-setting screen.
 */
package hr.telleza.android.core.ui.prelogin.activation

import android.os.Bundle
import android.view.View
import app.binding2.KeypadBinding
import hr.telleza.android.core.ui.base.BaseNavigationFragment
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.prelogin.viewmodel.NewActivationViewModel
import androidx.navigation.ActionOnlyNavDirections
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf
import pin.Pin
import util.bindStepIndicator

open class InitRecoveryCodeFragment : BaseNavigationFragment<KeypadBinding, NewActivationViewModel>() {

    // Shared with the hosting activity so all activation steps use the same instance
    override val viewModel: NewActivationViewModel by sharedViewModel { parametersOf(null) }

    override val layoutId: Int
        get() = R.layout.fragment_set_recovery_code

    override val screenId: String = "activation/recovery/set"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Unlike the PIN screen, this binds the step indicator on every view creation.
        binding.progressContainer.bindStepIndicator(requireContext(), navController)
        viewModel.recoveryErrorMessage.value = null
        viewModel.pin = Pin.EMPTY
        viewModel.recoveryCodeSet.observe(viewLifecycleOwner) {
            binding.keyboard.reset()
            navController.navigate(ActionOnlyNavDirections(R.id.navigate_to_fragmentConfirmRecoveryCode))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.keyboard.setTopInfoMessageText(getString(R.string.registration__lbl_define_recovery_code_rules_msg))
        binding.keyboard.setKeyboardShuffled(resources.getBoolean(R.bool.should_scramble_keyboard_on_activation))
    }

    /**
     * Pops the back stack down to fragmentInitPin; passing false keeps that destination, so it
     * becomes the visible screen.
     */
    fun navigateToInitPin() {
        navController.popBackStack(R.id.fragmentInitPin, false)
    }
}
