/*
 * Hosts the account recovery navigation graph and owns the recovery view model that its fragments
 * share. Screenshots are turned off before the base setup runs. The view model's inputs and
 * activation result are saved into a nested bundle and restored when the activity is recreated.
 * The resend countdown is saved as a deadline timestamp, not a remaining count. On restore it is
 * turned back into the seconds left.
 */
package hr.telleza.android.core.ui.prelogin.recovery

import android.os.Bundle
import androidx.navigation.Navigation
import app.ui.BaseNavActivity
import app.binding2.ActivityNavigationBinding
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.prelogin.viewmodel.RecoveryViewModel
import hr.fenlevik.mobile.smap.services.activation.android.model.Init2PhaseActivationResult
import org.koin.androidx.viewmodel.ext.android.viewModel

open class RecoveryActivity : BaseNavActivity<ActivityNavigationBinding, RecoveryViewModel>() {

    override val viewModel: RecoveryViewModel by viewModel()

    override fun setupViews(savedInstanceState: Bundle?) {
        appInstance.screenshotAllowed = false
        super.setupViews(savedInstanceState)
    }

    override fun initViews() {
        setSupportActionBar(binding.toolbar)
    }

    override fun initData() {
        navController = Navigation.findNavController(this, R.id.navigationHostContainer)
        navController.setGraph(
            navController.navInflater.inflate(R.navigation.nav_prelogin_recovery)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(viewModel) {
            // Restores only when a saved bundle exists. On a fresh start the view model is left
            // untouched.
            savedInstanceState?.getBundle("viewmodel")?.let {
                recoveryCodeInput.set(it.getString("userId"))
                // A missing key reads as 0, which is always in the past, so the countdown restarts
                // at 0.
                val deadline = it.getLong("timerFinishedTimestamp")
                labelText.set(it.getString("identificationCode"))
                activationCodeInput.set(it.getString("activationCode"))
                val result = it.getParcelable<Init2PhaseActivationResult>("activationResult")
                result?.apply {
                    // When saving, the status was replaced with the default delay, so that value
                    // is read back here. A null status gives 0.
                    defaultResendDelay = status ?: 0
                    val now = System.currentTimeMillis()
                    status = if (deadline > now) {
                        ((deadline - now) / 1000).toInt()
                    } else {
                        0
                    }
                }
                // Called even when no result was saved, so a null result is passed through.
                applyActivationResult(result)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        with(viewModel) {
            val bundle = Bundle()
            bundle.putString("userId", recoveryCodeInput.get())
            bundle.putString("identificationCode", labelText.get())
            bundle.putString("activationCode", activationCodeInput.get())
            // This writes the default delay into the view model's current result object before it
            // is parcelled. The restore code relies on that.
            activationResult.apply {
                activationResult?.status = defaultResendDelay
            }
            bundle.putParcelable("activationResult", activationResult)
            // Saved as an absolute time, so the time spent while the activity was gone still
            // counts down.
            bundle.putLong("timerFinishedTimestamp", resendDeadline)
            outState.putBundle("viewmodel", bundle)
        }
    }

}
