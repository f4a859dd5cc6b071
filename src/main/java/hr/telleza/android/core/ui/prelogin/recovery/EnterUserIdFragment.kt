/*
 * Shows the screen where the user enters an ID during account recovery and reacts to what the
 * recovery view model publishes. The fragment takes the view model from its host activity, so the
 * input and results are shared with the other recovery screens. A status 5001 on the timer stream
 * opens a dialog with contact and close buttons. Any other status opens a failure dialog with one
 * OK button. Any emission on the error stream moves on to the recovery code screen.
 */
package hr.telleza.android.core.ui.prelogin.recovery

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.doAfterTextChanged
import androidx.navigation.ActionOnlyNavDirections
import app.recovery.ui.UserIdDialogClickListener
import app.binding2.FragmentRecoveryUserIdBinding
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.base.BaseNavigationFragment
import hr.telleza.android.core.ui.prelogin.viewmodel.RecoveryViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

open class EnterUserIdFragment : BaseNavigationFragment<FragmentRecoveryUserIdBinding, RecoveryViewModel>() {

    override val viewModel: RecoveryViewModel by sharedViewModel()

    /**
     * Also used as the screen ID that the base class receives.
     */
    private val screenName = "activation/recovery/userid"

    override val layoutId = R.layout.fragment_recovery_user_id

    override val screenId = screenName

    override fun initView(savedInstanceState: Bundle?) {
        // Nothing
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets data-bound views in the layout follow LiveData and stop updating once this view is
        // destroyed.
        binding.lifecycleOwner = viewLifecycleOwner

        // Any edit clears an error shown on the input field.
        binding.keyInput.doAfterTextChanged {
            binding.keyInput.error = null
        }

        // Observers use the view's lifecycle, so they are removed when the view is destroyed. Null
        // values show no dialog.
        viewModel.forgotTimerTick.observe(viewLifecycleOwner) {
            it?.let {
                when (it.statusCode) {
                    // Recovery code is blocked
                    5001 -> {
                        val builder = AlertDialog.Builder(requireContext())
                        builder.setTitle(requireContext().getText(R.string.recovery__title_recovery_code_blocked))
                        // When the server sends no message, the generic failure text is also used
                        // as the message.
                        builder.setMessage(it.message ?: requireContext().getText(R.string.recovery__title_recovery_failed))
                        // Both buttons clear the dialog's state; contact us also opens the contacts screen.
                        builder.setPositiveButton(R.string.common__btn_contact_us, UserIdDialogClickListener(this, 0))
                        builder.setNegativeButton(
                            requireContext().getText(R.string.common__btn_close), UserIdDialogClickListener(this, 1))
                        builder.create().show()
                    }
                    else -> {
                        val builder = AlertDialog.Builder(requireContext())
                        builder.setTitle(requireContext().getText(R.string.recovery__title_recovery_failed))
                        builder.setMessage(it.message ?: requireContext().getText(R.string.recovery__title_recovery_failed))
                        // The integer passed to the listener tells it which button was pressed: 0
                        // and 1 in the blocked dialog, 2 here.
                        builder.setPositiveButton(R.string.common__btn_ok, UserIdDialogClickListener(this, 2))
                        builder.create().show()
                    }
                }
            }
        }

        // The emitted value is ignored. Every emission, whatever its content, navigates forward.
        viewModel.errorMessage3.observe(viewLifecycleOwner) {
            navController.navigate(ActionOnlyNavDirections(R.id.navigate_to_fragmentEnterRecoveryCode))
        }
    }

}
