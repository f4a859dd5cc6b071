/*
 * Final recovery screen that offers biometrics and finishes recovery once the shared
 * RecoveryViewModel reports a result. On pinSetEvent it opens the biometrics dialog. On uiEvents
 * it shows or hides a progress dialog, then does one of three things: it hands the returned action
 * to RecoveryActivity and closes the task, restarts through BiometricsDismissAction for two status
 * codes, or passes other errors to the activity.
 */
package hr.telleza.android.core.ui.prelogin.recovery

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import app.ui3.BackPressHandler
import app.binding2.SwitchButtonBinding
import dem2.droid.rs.erste.R
import app.binding.card.ProgressDialogFactory
import hr.telleza.android.core.ui.base.BaseNavigationFragment
import hr.telleza.android.core.ui.prelogin.activation.BaseActivationViewModel
import hr.telleza.android.core.ui.prelogin.viewmodel.RecoveryViewModel
import hr.telleza.services.ae.core.android.model.ActionAbstract
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.result.ClearEvent
import app.result.ResultError
import app.result.ResultSuccess
import app.shortcuts.ShortcutSynchronizer
import java.util.concurrent.Executors

class RecoveryDoneFragment : BaseNavigationFragment<SwitchButtonBinding, RecoveryViewModel>() {

    override val viewModel: RecoveryViewModel by sharedViewModel()
    override val layoutId = R.layout.fragment_recovery_done
    override val screenId: String? = "activation/biometrics"
    private val shortcutSynchronizer: ShortcutSynchronizer by inject()

    private val executorService = Executors.newSingleThreadExecutor()
    private val progressDialog: Dialog by lazy { ProgressDialogFactory.create(requireContext()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        app.notifier?.resetTimer()

        viewModel.pinSetEvent.observe(viewLifecycleOwner, Observer {

            BaseActivationViewModel.showEnableBiometricsDialog(viewModel)
        })

        viewModel.uiEvents.observe(viewLifecycleOwner, Observer {

            // Only ClearEvent counts as in progress; every other event hides the dialog, including
            // events that match neither branch below.
            if (it is ClearEvent) {
                progressDialog.show()
            } else {
                progressDialog.dismiss()
            }

            // With as?, a host other than RecoveryActivity yields null, so success and error
            // handling then do nothing beyond the dialog change.
            val activity = activity as? RecoveryActivity
            when (it) {
                is ResultSuccess -> {
                    shortcutSynchronizer.refresh()
                    activity?.apply {
                        // The success payload must be an ActionAbstract or this cast throws;
                        // finishAffinity is called only after handleAction has been given the
                        // action.
                        handleAction(it.result as ActionAbstract)
                        finishAffinity()
                    }
                }
                is ResultError -> {
                    when (it.exception.statusCode) {
                        // these two codes restart the activation instead of reporting the error
                        -170,
                        -125 -> {
                            // Posted to the UI thread, it marks biometrics unavailable and then
                            // calls onActivationSuccessClick.
                            activity?.runOnUiThread { BiometricsDismissAction(this)() }
                        }
                        else -> {
                            activity?.onError(it.exception)
                        }
                    }
                }
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Unlike the observer, this cast is unchecked, so the fragment requires RecoveryActivity
        // as its host.
        val activity = activity as RecoveryActivity
        activity.supportActionBar?.apply {
            setTitle("")
            setDisplayHomeAsUpEnabled(false)
        }

        // Registered with this fragment as lifecycle owner, so the callback is active only while
        // the fragment is started and is removed when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this, BackPressHandler.instance
        )
    }

}
