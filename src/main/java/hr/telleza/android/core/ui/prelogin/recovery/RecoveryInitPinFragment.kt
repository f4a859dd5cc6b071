/*
 * Sets up the PIN-entry step of recovery. The view model is shared with the host activity, so
 * state set here, such as the cleared confirmPin, is what the confirm screen reads next. Each time
 * the view is created it clears the last PIN error and confirm PIN, then waits for
 * pinStepCompleted. When that fires it clears the keypad and navigates to the confirm-PIN
 * destination.
 */
package hr.telleza.android.core.ui.prelogin.recovery

import android.os.Bundle
import android.view.View
import app.binding2.FragmentRecoveryInputPinBindingBase
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.base.BaseNavigationFragment
import hr.telleza.android.core.ui.prelogin.viewmodel.RecoveryViewModel
import androidx.navigation.ActionOnlyNavDirections
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pin.Pin

class RecoveryInitPinFragment :
    BaseNavigationFragment<FragmentRecoveryInputPinBindingBase, RecoveryViewModel>() {

    override val layoutId: Int get() = R.layout.fragment_recovery_input_pin
    /**
     * Activity-scoped via sharedViewModel, so it outlives this fragment.
     */
    override val viewModel: RecoveryViewModel by sharedViewModel()
    override val screenId = "activation/pin/set"

    override fun initView(savedInstanceState: Bundle?) {
        // Read from a boolean resource, so shuffling can vary by build or resource qualifiers.
        binding.keyboardInput.isKeyboardShuffled = resources.getBoolean(R.bool.should_scramble_keyboard_on_activation)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(viewModel) {
            // Resets state left by an earlier attempt, because the activity-scoped view model
            // keeps it when the user returns here.
            pinErrorEvent.value = null
            confirmPin = Pin.EMPTY
            pinStepCompleted.observe(viewLifecycleOwner, {
                with(binding.keyboardInput) {
                    // Clears the entered digits before leaving, so they are gone if the user
                    // navigates back.
                    clearInput()
                }
                navController.navigate(ActionOnlyNavDirections(R.id.navigate_to_fragmentConfirmPin))
            })
        }
    }
}
