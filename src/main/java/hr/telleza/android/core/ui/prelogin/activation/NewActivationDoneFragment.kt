/*
 * Final activation screen that reacts to events from a view model shared with the host activity. A
 * pin-set event opens the enable-biometrics dialog. uiEvents toggles a progress dialog and, on
 * success, passes the result to the host ActivationActivity and closes the task. Error code 7 from
 * the dialog, and status codes -170 or -125, all fall back to BiometricsResetAction, which clears
 * the biometrics flag and repeats the success step. A biometrics-blocked event shows an alert
 * whose button restarts the app.
 */
package hr.telleza.android.core.ui.prelogin.activation

import android.app.Dialog
import android.os.Bundle
import android.view.View
import backpress.onBackPressedCallback
import app.binding2.SwitchButtonBindingBase
import dem2.droid.rs.erste.R
import app.binding.card.ProgressDialogFactory
import androidx.lifecycle.viewModelScope
import app.analytics.EventTracker
import util.bindStepIndicator
import hr.telleza.android.core.ui.base.BaseNavigationFragment
import hr.telleza.android.core.ui.prelogin.viewmodel.NewActivationViewModel
import hr.telleza.android.core.ui.utils.DialogUtils
import hr.telleza.services.ae.core.android.model.ActionAbstract
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf
import app.result.ClearEvent
import app.result.ResultError
import app.result.ResultSuccess
import app.shortcuts.ShortcutSynchronizer
import java.util.concurrent.Executors

open class NewActivationDoneFragment : BaseNavigationFragment<SwitchButtonBindingBase, NewActivationViewModel>() {
    private val biometricsManager: ShortcutSynchronizer by inject()

    final override val layoutId: Int
        get() = R.layout.fragment_activation_done

    final override val screenId = "activation/biometrics"

    /**
     * Koin scopes this instance to the host activity, so fragments of that activity that use
     * sharedViewModel see the same state; null is passed as the construction parameter.
     */
    final override val viewModel: NewActivationViewModel by sharedViewModel { parametersOf(null) }
    private val executor = Executors.newSingleThreadExecutor()

    private val progressDialog: Dialog by lazy { ProgressDialogFactory.create(requireContext()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        // The step indicator is bound only while the view model reports it is not yet initialized.
        if (!viewModel.initialized) binding.frameLayout.bindStepIndicator(
            requireContext(),
            navController
        )
        app.getSessionManager().initialize()

        // Every change is logged as a tap, with the boolean as text, including the false written
        // by BiometricsResetAction.
        viewModel.biometricsAvailable.observe(viewLifecycleOwner) {
            EventTracker.trackTap(
                app.eventTracker,
                "activationBiometricsSwitch",
                it.toString(), 0
            )
        }
        viewModel.pinSetEvent.observe(viewLifecycleOwner) { event ->
            viewModel.viewModelScope.launchEnableBiometricsDialog(viewModel) { errorCode ->
                if (errorCode == 7) {
                    // The reset writes biometricsAvailable.value, so it is moved onto the UI
                    // thread.
                    activity?.runOnUiThread { BiometricsResetAction(this)() }
                }
            }
        }
        viewModel.uiEvents.observe(viewLifecycleOwner) { result ->
            if (result is ClearEvent) {
                // ClearEvent shows the progress dialog; any other result, including success and
                // error, dismisses it before being handled.
                progressDialog.show()
            } else {
                progressDialog.dismiss()
            }
            val activationActivity = activity as? ActivationActivity
            when (result) {
                is ResultSuccess -> {
                    biometricsManager.refresh()
                    activationActivity?.apply {
                        // The success payload must be an ActionAbstract or this cast throws; the
                        // action is handled before finishAffinity closes this activity and those
                        // below it in the task.
                        handleAction(result.result as ActionAbstract)
                        finishAffinity()
                    }
                }
                is ResultError -> {
                    when (result.exception.statusCode) {
                        -170,
                        -125 -> activationActivity?.runOnUiThread {
                            BiometricsResetAction(this)()
                        }
                        else -> activationActivity?.onError(result.exception)
                    }
                }
            }
        }
        viewModel.biometricsBlockedEvent.observe(viewLifecycleOwner) {
            val activity = activity as ActivationActivity
            DialogUtils.showAlertDialogByResId(
                activity = activity,
                titleResId = R.string.common__device_passcode_error_title,
                messageResId = R.string.common__device_passcode_error_message,
                primaryButtonTextResId = R.string.common__btn_ok,
                primaryButtonAction = { app.restartApplication(activity) }
            )
        }
    }

    final override fun initView(savedInstanceState: Bundle?) {
        (activity as ActivationActivity).supportActionBar?.apply {
            title = ""
            setDisplayHomeAsUpEnabled(false)
        }

        app.activationState

        // The fragment is the lifecycle owner, so the callback is removed when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }
}
