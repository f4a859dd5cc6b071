/*
 * Shows the activation step where the user enters a new PIN on a keyboard and then moves on to the
 * confirm step. Each time the view is created, it clears the shared view model's PIN error and
 * confirm PIN. It then observes pinStepCompleted, which resets the keyboard and navigates to the
 * confirm-PIN destination. initView reads a boolean resource to decide whether the keyboard is
 * shuffled.
 */
package hr.telleza.android.core.ui.prelogin.activation

import android.os.Bundle
import android.view.View
import app.binding2.KeyboardBinding
import common.NavigationConstants
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.base.BaseNavigationFragment
import hr.telleza.android.core.ui.prelogin.viewmodel.NewActivationViewModel
import androidx.navigation.ActionOnlyNavDirections
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf
import pin.Pin
import util.bindStepIndicator

open class InitPinFragment : BaseNavigationFragment<KeyboardBinding, NewActivationViewModel>() {

    // Shared with the hosting activity so all activation steps use the same instance
    override val viewModel: NewActivationViewModel by sharedViewModel { parametersOf(null) }

    override val layoutId: Int
        get() = R.layout.fragment_input_pin
    override val screenId: String = "activation/pin/set"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The step indicator is bound only while the view model reports that it is not yet
        // initialized.
        if (!viewModel.initialized) {
            binding.progressContainer.bindStepIndicator(requireContext(), navController)
        }
        // Clearing the error and the confirm PIN means a return to this screen starts with no
        // stale error and an empty confirmation.
        viewModel.pinErrorEvent.value = null
        viewModel.confirmPin = Pin.EMPTY
        viewModel.pinStepCompleted.observe(viewLifecycleOwner) {
            // Resetting the keyboard before navigating leaves it empty if the user comes back.
            binding.keyboardView.reset()
            navController.navigate(
                when (NavigationConstants.action) {
                    23 -> ActionOnlyNavDirections(R.id.navigate_to_fragmentConfirmPin)
                    else -> ActionOnlyNavDirections(R.id.navigate_to_fragmentConfirmPin)
                }
            )
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.keyboardView.setKeyboardShuffled(resources.getBoolean(R.bool.should_scramble_keyboard_on_activation))
    }
}
