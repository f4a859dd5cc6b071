/*
 * Shows a keypad screen for entering a new recovery code, then moves to the confirm screen once
 * the shared view model signals the code is defined. Both fragments share one activity-scoped view
 * model, so state and titles carry over.
 */
package hr.telleza.android.core.ui.staticscreens.resetrecovery

import android.os.Bundle
import android.view.View
import app.binding2.KeyboardBindingBase
import app.navigation.FunctionObserver
import app.navigation3.NavigateToFragmentConfirmRecoveryCode
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.base.BaseNavigationFragment
import pin.Pin
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Fragment for defining a new recovery code for reset recovery process.
 */
class InitRecoveryCodeFragment : BaseNavigationFragment<KeyboardBindingBase, ResetRecoveryViewModel>() {

    /** Reference to the view model. */
    override val viewModel: ResetRecoveryViewModel by sharedViewModel()

    override val layoutId: Int
        get() = R.layout.fragment_reset_init_recovery_code

    override fun initView(savedInstanceState: Bundle?) {
        binding.keyboardView.setKeyboardShuffled(resources.getBoolean(R.bool.should_scramble_keyboard_on_activation))
        binding.keyboardView.setInfoMessage(viewModel.data.titleNewInfo)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each view creation clears the previous error and stored code, so returning here starts
        // from an empty code.
        viewModel.errorMessageLiveData.setValue(null)
        viewModel.recoveryCode = Pin.EMPTY
        viewModel.codeDefinedLiveData.observe(
            viewLifecycleOwner,
            FunctionObserver(15) { _: Any? ->
                binding.keyboardView.clear()
                with(navController) { navigate(NavigateToFragmentConfirmRecoveryCode(viewModel.data.titleConfirm)) }
            }
        )
    }
}
