/*
 * Hosts the prelogin activation navigation graph and keeps the activation view model's state
 * across activity recreation. initData inflates the graph and picks its start fragment from a
 * boolean resource. onSaveInstanceState packs the codes, the activation result and the resend
 * deadline into a nested "viewmodel" bundle and cancels a running resend timer. onCreate unpacks
 * that bundle, turns the saved deadline into the seconds still left, and hands the result back to
 * the view model.
 */
package hr.telleza.android.core.ui.prelogin.activation

import android.os.Bundle
import androidx.navigation.Navigation
import app.binding2.ActivityNavigationBinding
import app.ui.BaseNavActivity
import app.fragment.args.ExtraProperty
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.prelogin.viewmodel.NewActivationViewModel
import hr.fenlevik.mobile.smap.services.activation.android.model.Init2PhaseActivationResult
import org.koin.core.parameter.parametersOf
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Hosts the activation navigation graph, starting either at the QR scan
 * or at the identification code entry.
 */
open class ActivationActivity : BaseNavActivity<ActivityNavigationBinding, NewActivationViewModel>() {

    private val activation by ExtraProperty<String>(2)

    /**
     * Created lazily with the activation extra passed as a Koin parameter, and exposed to the base
     * class through the viewModel override at the end.
     */
    private val activationViewModel by viewModel<NewActivationViewModel> {
        parametersOf(activation)
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        // Set before super.setupViews runs, so screenshots are already disallowed when the base
        // setup proceeds.
        appInstance.screenshotAllowed = false

        super.setupViews(savedInstanceState)
    }

    override fun initViews() {
        setSupportActionBar(binding.toolbar)
    }

    final override fun initData() {
        navController = Navigation.findNavController(this, R.id.navigationHostContainer)

        // dynamically setup available scanners from resources.
        val startDestination = if (resources.getBoolean(R.bool.is_qr_scan_enabled))
            R.id.fragmentActivationScan
        else
            R.id.fragmentNewActivationIdentificationCode

        // The graph is inflated in code rather than bound in the layout so its start destination
        // can be swapped before it is attached.
        val navGraph = navController.navInflater.inflate(R.navigation.nav_prelogin_activation).apply {
            // setup initial fragment destination
            setStartDestination(startDestination)
        }
        navController.setGraph(navGraph, null)
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activationViewModel.apply {
            // Only runs on recreation; on a first launch savedInstanceState is null and nothing is
            // restored.
            savedInstanceState?.getBundle("viewmodel")?.run {
                activationCode = getString("encryptedActivationCode")
                labelText.set(getString("identificationCode"))
                activationCodeInput.set(getString("activationCode"))
                // getLong yields 0 when the key is absent, so a missing deadline ends up as zero
                // seconds remaining.
                val timerFinishedTimestamp = getLong("timerFinishedTimestamp")

                val initResponse = getParcelable<Init2PhaseActivationResult?>("activationResult")
                initResponse?.let {
                    // On save, status held the default delay, so this recovers it before status is
                    // reused for the remaining time.
                    defaultResendDelay = initResponse.status ?: 0
                    val now = System.currentTimeMillis()
                    // Example: a deadline 30,500 ms in the future gives 30 seconds, and a past
                    // deadline gives 0.
                    initResponse.status = if (timerFinishedTimestamp > now) {
                        // seconds
                        ((timerFinishedTimestamp - now)/1000L).toInt()
                    } else {
                        0
                    }
                }
                // Called even when no result was saved, so applyActivationResult receives null in
                // that case.
                applyActivationResult(initResponse)
            }
        }
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Keys written here must match the keys read in onCreate.
        outState.putBundle("viewmodel", activationViewModel.run {

            Bundle().apply {
                putString("encryptedActivationCode", activationCode)
                putString("identificationCode", labelText.get())
                putString("activationCode", activationCodeInput.get())

                // update timer delay/resend to prepare save
                activationResult?.also {
                    // The default delay is stored in status so that onCreate can restore
                    // defaultResendDelay from it.
                    it.status = defaultResendDelay
                }
                putParcelable("activationResult", activationResult)

                // this timestamp is used to determine elapsed timer while in background
                putLong("timerFinishedTimestamp", resendDeadline)

                // stop the running resend timer
                if (resendStarted) timer.cancel()
            }
        })
    }

    final override val viewModel: NewActivationViewModel get() = activationViewModel
}
