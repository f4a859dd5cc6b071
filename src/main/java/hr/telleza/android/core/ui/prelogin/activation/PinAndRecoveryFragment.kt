/*
 * Hosts the PIN and recovery step of activation. Whenever the activity-shared activation view
 * model emits a navigation event, it opens the next destination through the generated directions.
 */
package hr.telleza.android.core.ui.prelogin.activation

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import app.binding2.KeyboardBinding
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.base.BaseNavigationFragment
import hr.telleza.android.core.ui.prelogin.viewmodel.NewActivationViewModel
import navigation.PinAndRecoveryFragmentDirections
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf

open class PinAndRecoveryFragment : BaseNavigationFragment<KeyboardBinding, NewActivationViewModel>() {
    override val layoutId = R.layout.fragment_pin_and_recovery
    override val screenId = "activation/wizard"

    /**
     * Koin passes null as the creation parameter. If the activity already holds this view model,
     * the existing instance is reused and the parameter is not applied.
     */
    override val viewModel: NewActivationViewModel by sharedViewModel(parameters = { parametersOf(null) })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any emitted value leads on to the next step, whatever it is
        viewModel.navigationEvent.observe(viewLifecycleOwner, Observer {
            navController.navigate(PinAndRecoveryFragmentDirections.actionDialog())
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
    }
}
