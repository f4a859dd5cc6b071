/*
 * Displays the reset recovery code layout with a view model that Koin shares with the hosting
 * activity. Each time that view model fires its single-shot title event, the fragment navigates to
 * the init recovery code destination and passes along the data's titleNew.
 */
package hr.telleza.android.core.ui.staticscreens.resetrecovery

import android.os.Bundle
import android.view.View
import app.binding2.ImageBinding
import dem2.droid.rs.erste.R
import app.navigation3.NavigateToFragmentInitRecoveryCode
import hr.telleza.android.core.ui.base.BaseNavigationFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ResetRecoveryFragment :
    BaseNavigationFragment<ImageBinding, ResetRecoveryViewModel>() {
    override val viewModel: ResetRecoveryViewModel by sharedViewModel()

    override val layoutId = R.layout.fragment_reset_recovery_code

    override fun initView(savedInstanceState: Bundle?) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed. The
        // Boolean payload is ignored, and the event alone triggers navigation.
        viewModel.titleLiveData.observe(viewLifecycleOwner) { _: Boolean ->
            navController.navigate(NavigateToFragmentInitRecoveryCode(
                viewModel.data.titleNew))
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
