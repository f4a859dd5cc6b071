/*
 * Drives the screen where the user types a recovery code, using a RecoveryViewModel shared across
 * the recovery flow through Koin's sharedViewModel. When the view is created it clears the shared
 * result and pin, then reacts to view-model LiveData by animating the layout, showing or
 * dismissing a progress dialog, popping back on error, or moving to SMS recovery. onResume and
 * initView set up the resend and forgot-code timers that live in the view model.
 */
package hr.telleza.android.core.ui.prelogin.recovery

import android.os.Bundle
import android.view.View
import handlers.ActionHandler
import androidx.navigation.ActionOnlyNavDirections
import app.binding2.FragmentRecoveryEnterCodeBinding
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.base.BaseNavigationFragment
import hr.telleza.android.core.ui.prelogin.viewmodel.RecoveryViewModel
import hr.telleza.android.core.ui.utils.DialogUtils
import hr.telleza.services.ae.core.android.model.ActionNavigatePublic
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pin.Pin
import app.binding.card.ProgressDialogFactory
import app.errors.EmptyErrorHandler
import app.errors.Error
import app.errors.Success
import ui.widget.CountdownTimer

class EnterRecoveryCodeFragment : BaseNavigationFragment<FragmentRecoveryEnterCodeBinding, RecoveryViewModel>() {

    private val route = "activation/recovery/enter/code"

    override val viewModel: RecoveryViewModel by sharedViewModel()

    override val layoutId = R.layout.fragment_recovery_enter_code

    override val screenId = route

    /**
     * Lazy, so requireContext is only called when the dialog is first shown or dismissed, once the
     * fragment is attached.
     */
    private val progressDialog by lazy {
        ProgressDialogFactory.create(requireContext())
    }

    override fun onResume() {
        super.onResume()
        // Restarts the resend countdown if one was already set up
        with(viewModel) {
            // Runs only once per start of a resend, because the flag is cleared here; the old
            // timer is cancelled before being replaced. For example, a defaultResendDelay of 30
            // gives a 29999 ms countdown.
            if (resendStarted) {
                timerFinished.set(false)
                resendStarted = false
                timer.cancel()
                timer = CountdownTimer(this, defaultResendDelay * 1000L - 1L, 2)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model outlives this fragment, so the previous result and pin are cleared on
        // each view creation.
        viewModel.recoveryResult.postValue(null)
        viewModel.pin = Pin.EMPTY
        viewModel.isCodeEntered.observe(viewLifecycleOwner) {
            if (it) binding.motionLayout.transitionToEnd()
        }
        viewModel.isRecoveryEnabled.observe(viewLifecycleOwner) {
            // Every emission opens the dialog, whatever its value. The host activity must
            // implement ActionHandler, or the cast throws when the primary button is pressed.
            DialogUtils.showAlertDialogByResId(
                requireActivity(),
                R.string.recovery__title_forgot_recovery_code,
                R.string.recovery__lbl_forgot_recovery_code_msg,
                R.string.common__btn_contact_us,
                R.string.common__btn_close,
                primaryButtonAction = {
                    (activity as ActionHandler).handleAction(
                        ActionNavigatePublic().apply {
                            tag = "common/contacts"
                            enabled = false
                        }
                    )
                }
            )
        }
        viewModel.loadingState.observe(viewLifecycleOwner) {
            when (it) {
                is EmptyErrorHandler -> progressDialog.show()
                is Success -> {
                    binding.keyboard.reset()
                }
                is Error -> {
                    progressDialog.dismiss()
                    // Passing false keeps the user-id screen on the stack, and only the screens
                    // above it are removed.
                    navController.popBackStack(R.id.fragmentEnterUserId, false)
                }
            }
        }
        viewModel.navigateEvent.observe(viewLifecycleOwner) { loading ->
            if (loading is Success) {
                binding.keyboard.reset()
                progressDialog.dismiss()
                // This path dismisses the progress dialog, while a Success on loadingState only
                // resets the keyboard.
                navController.navigate(ActionOnlyNavDirections(R.id.navigate_to_fragmentSMSRecovery))
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewModel.forgotRecoveryCodeTimer.start()
        with(binding) {
            keyboard.setKeyboardShuffled(
                resources.getBoolean(R.bool.should_scramble_keyboard_on_recovery)
            )
        }
    }
}
