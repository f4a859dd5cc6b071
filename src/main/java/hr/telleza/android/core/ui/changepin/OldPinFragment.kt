/*
 * First screen of the PIN change. It collects the old PIN on a keyboard bound to the shared
 * ChangePinViewModel. It resets oldPin, starts the inactivity timer and observes three events: the
 * forgot-PIN request shows a dialog that can open the contacts screen; timer expiry runs the
 * layout transition; and acceptance of the old PIN moves on to the new-PIN screen.
 */
package hr.telleza.android.core.ui.changepin

import android.os.Bundle
import android.view.View
import dem2.droid.rs.erste.R
import handlers.ActionHandler
import app.navigation2.NavigateToFragmentNewPin
import hr.telleza.android.core.ui.base.BaseNavigationFragment
import hr.telleza.android.core.ui.utils.DialogUtils
import hr.telleza.services.ae.core.android.model.ActionNavigatePublic
import hr.telleza.services.ae.core.android.model.ActionRequest
import pin.Pin
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.binding2.ChangePinBinding

class OldPinFragment : BaseNavigationFragment<ChangePinBinding, ChangePinViewModel>() {

    override val viewModel by sharedViewModel<ChangePinViewModel>()

    override val layoutId = R.layout.fragment_old_pin

    override fun initView(savedInstanceState: Bundle?) {
        with(binding.keyboard) {
            setInfoMessage(viewModel.action.titleOldStyle)
            setKeyboardShuffled(resources.getBoolean(R.bool.should_scramble_change_pin_keyboard))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Resetting oldPin puts submitPin back on its first step each time this view is created.
        viewModel.oldPin = Pin.EMPTY

        // Starts the countdown; the first PIN submission cancels it in submitPin.
        viewModel.timer.start()

        with(viewModel) {
            forgotPinEvent.observe(viewLifecycleOwner, {
                requireActivity().run {
                    DialogUtils.showAlertDialogByResId(
                        this,
                        R.string.prelogin__title_forgot_pin,
                        R.string.prelogin__lbl_forgot_pin_msg,
                        R.string.common__btn_contact_us,
                        R.string.common__btn_close,
                        {
                            // Opens the public contacts screen through the hosting activity
                            val request: ActionRequest = ActionNavigatePublic()
                            // The request is tagged for the contacts destination and disabled
                            // before the hosting activity handles it; the cast fails if the
                            // activity is not an ActionHandler.
                            request.tag = "common/contacts"
                            request.enabled = false
                            (activity as ActionHandler).handleAction(request)
                        })
                }
            })
            clearInputEvent.observe(viewLifecycleOwner, {
                // Only true triggers the transition; the event is created holding false.
                if (it) {
                    binding.motionLayout.transitionToEnd()
                }
            })
            oldPinConfirmed.observe(viewLifecycleOwner, {
                binding.keyboard.clearPin()
                // The new-PIN screen receives its title from the action that started this flow.
                navController.navigate(NavigateToFragmentNewPin(viewModel.action.titleNew))
            })
        }
    }

    companion object {
        const val initialStep = 0
    }
}
