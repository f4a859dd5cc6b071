/*
 * Confirmation step of the change-PIN flow. It shares ChangePinViewModel with the other steps in
 * the activity and shows the keypad with the confirm prompt. It watches busy: Loading shows a
 * progress dialog, Success returns RESULT_OK with the next action, and errors either reopen the
 * old-PIN step or go to the generic handler.
 */
package hr.telleza.android.core.ui.changepin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.binding2.KeyboardInputBinding
import dem2.droid.rs.erste.R
import app.binding.card.ProgressDialogFactory
import hr.telleza.android.core.ui.base.BaseNavigationFragment
import hr.telleza.android.core.ui.utils.DialogUtils
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.navigation2.ErrorResult
import app.navigation2.Loading
import app.navigation2.Success

class ConfirmPinFragment : BaseNavigationFragment<KeyboardInputBinding, ChangePinViewModel>() {


    override val layoutId = R.layout.fragment_change_pin

    /**
     * Scoped to the activity, so PINs and titles set in earlier steps are seen here.
     */
    override val viewModel: ChangePinViewModel by sharedViewModel()

    /**
     * Lazy, because requireContext works only once the fragment is attached.
     */
    private val progressDialog by lazy { ProgressDialogFactory.create(requireContext()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only statuses -170 and -125 (lockout dialog) and -190 (generic handler) get a reaction;
        // any other status is ignored.
        viewModel.submitted.observe(viewLifecycleOwner) { clientException ->
            when (clientException.statusCode) {
                -170, -125 -> DialogUtils.showBiometricLockoutDialog(requireActivity(), clientException.statusCode)
                -190 -> app.utils.handleError(requireActivity(), clientException, null)
            }
        }
        viewModel.busy.observe(viewLifecycleOwner) { result ->
            if (result is Loading)
                // Every non-Loading value dismisses the dialog, both Success and ErrorResult.
                progressDialog.show()
            else
                progressDialog.dismiss()
            when (result) {
                is Success -> activity?.run {
                    setResult(Activity.RESULT_OK, Intent().putExtra(
                            "extra_action", viewModel.action.nextAction))
                    finish()
                }
                is ErrorResult -> {
                    val clientException = result.exception
                    when (clientException.statusCode) {
                        // Back to the old PIN step, showing the server's message
                        9, 100000002 -> {
                            viewModel.titleMessage.value = clientException.message
                            // The pop is not inclusive, so the old-PIN fragment stays on top and
                            // reads the new titleMessage.
                            navController.popBackStack(R.id.fragment_old_pin, false)
                        }
                        else -> app.utils.handleError(requireActivity(), clientException, null)
                    }
                }
            }
        }
    }


    override fun initView(savedInstanceState: Bundle?) {
        binding.keyboardInput.run {
            setInfoMessage(viewModel.action.titleConfirmStyle)
            // The resource flag decides whether the keypad digits are shuffled.
            val scrambleKeypad = resources.getBoolean(R.bool.should_scramble_change_pin_keyboard)
            setKeyboardShuffled(scrambleKeypad)
        }
    }

}
