/*
 * Second screen of the PIN change. It shares ChangePinViewModel with the other steps, shows the
 * new-PIN prompt and opens the confirmation screen once the view model accepts a new PIN.
 */
package hr.telleza.android.core.ui.changepin

import android.os.Bundle
import android.view.View
import dem2.droid.rs.erste.R
import app.navigation2.NavigateToFragmentConfirmPin
import hr.telleza.android.core.ui.base.BaseNavigationFragment
import pin.Pin
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.binding2.KeyboardInputBinding

class NewPinFragment : BaseNavigationFragment<KeyboardInputBinding, ChangePinViewModel>() {

    override val viewModel by sharedViewModel<ChangePinViewModel>()

    override val layoutId = R.layout.fragment_change_pin

    override fun initView(savedInstanceState: Bundle?) {
        with(binding.keyboardInput) {
            setInfoMessage(viewModel.action.titleNewStyle)
            // Whether the digits are shuffled is decided by a boolean resource, so it can differ
            // per build configuration.
            setKeyboardShuffled(resources.getBoolean(R.bool.should_scramble_change_pin_keyboard))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Resetting the error and newPin makes submitPin treat the next entry as a new PIN,
        // including when the user comes back from the confirmation screen.
        viewModel.errorMessage.setValue(null)
        viewModel.newPin = Pin.EMPTY

        with(viewModel) {
            newPinConfirmed.observe(viewLifecycleOwner, {
                // The keyboard is emptied before navigating so the digits are not left in the
                // field.
                binding.keyboardInput.clearPin()
                navController.navigate(NavigateToFragmentConfirmPin(viewModel.action.titleConfirm))
            })
        }
    }

    companion object {
        const val initialStep = 0
    }
}
