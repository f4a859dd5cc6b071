/*
 * Second PIN-entry step of recovery: it first checks that the earlier step left a PIN to confirm,
 * then reacts to the shared view model's activation events. The RecoveryViewModel is shared across
 * the activity's fragments, so confirmPin and activateEvent carry state between steps. onStart
 * sends the user back when that state is missing. Each activation event clears the keypad, then
 * shows progress, moves on to the done screen, or returns to the SMS step.
 */
package hr.telleza.android.core.ui.prelogin.recovery

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import app.binding2.FragmentRecoveryInputPinBindingBase
import dem2.droid.rs.erste.R
import app.binding.card.ProgressDialogFactory
import hr.telleza.android.core.ui.base.BaseNavigationFragment
import hr.telleza.android.core.ui.prelogin.viewmodel.RecoveryViewModel
import androidx.navigation.ActionOnlyNavDirections
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pin.Pin
import app.errors.EmptyErrorHandler
import app.errors.Success

class RecoveryConfirmPinFragment : BaseNavigationFragment<FragmentRecoveryInputPinBindingBase, RecoveryViewModel>() {

    override val viewModel: RecoveryViewModel by sharedViewModel()
    override val layoutId = R.layout.fragment_recovery_input_pin
    override val screenId = "activation/pin/confirm"

    private val progressDialog: Dialog by lazy { ProgressDialogFactory.create(requireContext()) }

    override fun onStart() {
        super.onStart()
        // When no PIN was kept from the earlier step there is nothing to confirm; popping with
        // inclusive false leaves fragmentInitPin as the top screen.
        if (viewModel.confirmPin == Pin.EMPTY) {
            navController.popBackStack(R.id.fragmentInitPin, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.activateEvent.observe(viewLifecycleOwner, Observer {
            // Cleared on every event, including the loading one, so entered digits never stay in
            // the keypad.
            binding.keyboardInput.clearInput()
            when (it) {
                is EmptyErrorHandler -> progressDialog.show()
                is Success -> {
                    progressDialog.dismiss()
                    navController.navigate(ActionOnlyNavDirections(R.id.navigate_to_fragmentActivationDone))
                }
                else -> {
                    progressDialog.dismiss()
                    navController.popBackStack(R.id.fragmentSMSRecovery, false)
                }
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.keyboardInput.setTopInfoMessageText(getString(R.string.registration__lbl_confirm_pin_repeat))
        binding.keyboardInput.isKeyboardShuffled =
            resources.getBoolean(R.bool.should_scramble_keyboard_on_activation)
    }
}
