/*
 * Shows a keypad screen where the user repeats the recovery code, then opens the PIN entry dialog
 * once the shared view model reports the code confirmed. Koin's sharedViewModel gives the
 * activity-scoped instance also used by InitRecoveryCodeFragment, so its data supplies the titles.
 */
package hr.telleza.android.core.ui.staticscreens.resetrecovery

import android.os.Bundle
import android.view.View
import app.binding2.KeyboardBindingBase
import app.navigation.FunctionObserver
import app.navigation3.NavigateToDialogEnterPin
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.base.BaseNavigationFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Fragment for confirming code for reset recovery process.
 */
class ConfirmRecoveryCodeFragment : BaseNavigationFragment<KeyboardBindingBase, ResetRecoveryViewModel>() {

    /** Reference to the view model. */
    override val viewModel: ResetRecoveryViewModel by sharedViewModel()

    override val layoutId: Int
        get() = R.layout.fragment_reset_init_recovery_code

    override fun initView(savedInstanceState: Bundle?) {
        binding.keyboardView.setKeyboardShuffled(resources.getBoolean(R.bool.should_scramble_keyboard_on_activation))
        // A non-null confirm title from the view model data wins; only when it is null does the
        // screen fall back to the fixed string, set as top info text.
        if (viewModel.data.titleConfirmInfo != null) {
            binding.keyboardView.setInfoMessage(viewModel.data.titleConfirmInfo)
        } else {
            binding.keyboardView.setTopInfoMessageText(getString(R.string.registration__lbl_confirm_recovery_code_msg))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner so navigation stops once the view is destroyed; the emitted
        // value is ignored, only the event matters.
        viewModel.codeConfirmedLiveData.observe(
            viewLifecycleOwner,
            FunctionObserver(14) { _: Any? ->
                with(navController) { navigate(NavigateToDialogEnterPin(viewModel.data.titlePin)) }
            }
        )
    }
}
