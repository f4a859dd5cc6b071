package hr.telleza.android.core.ui.mtoken

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.navigation.navGraphViewModels
import app.binding2.FragmentOtpBinding
import app.util.copyToClipboard
import app.analytics.EventTracker
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.base.BaseNavigationFragment

open class OTPFragment : BaseNavigationFragment<FragmentOtpBinding, MTokenViewModel>() {
    /**
     * Scoped to the nav_prelogin_token graph, so every fragment in that graph shares this one view
     * model.
     */
    private val navViewModel: MTokenViewModel by navGraphViewModels(R.id.nav_prelogin_token)

    companion object {
        const val DEFAULT_INDEX = 0
    }

    final override val layoutId = R.layout.fragment_otp
    final override val screenId = "token/view/otp"
    final override val viewModel get() = navViewModel

    /**
     * Cancels the pending tick and clears elapsed time so the progress view stops advancing once
     * the fragment is gone.
     */
    final override fun onDestroy() {
        super.onDestroy()
        val progressView = binding.progressView
        progressView.progressHandler.removeCallbacks(progressView.tickRunnable)
        progressView.elapsedTime = 0L
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.otp.observe(viewLifecycleOwner) { otpPayload ->
            val index = DEFAULT_INDEX
            binding.messageText.setText(String(otpPayload))
            val progressView = binding.progressView
            // This is the time already spent in the current OTP period in milliseconds, e.g. 12 s gives
            // 12000. It is null without an activation state, so the start time falls back to now.
            val elapsedMillis = viewModel.app.activationState?.getElapsedTime(null)?.times(1000)?.toInt()
            // backdate the start so the progress reflects the time already elapsed in the current period
            progressView.startTime = SystemClock.uptimeMillis() - (elapsedMillis ?: 0)
            // A zero delay queues the first tick at once.
            progressView.progressHandler.postDelayed(progressView.tickRunnable, 0L)
        }
        viewModel.copyClicks.observe(viewLifecycleOwner) {
            EventTracker.trackTap(app.eventTracker, "tokenOtpCopy", null, 0)
            copyToClipboard(requireActivity(), binding.messageText.text.toString(), null)
        }
        val model = viewModel
        // This screen's timer is the OTP's: its expiry has the view model compute the next code.
        model.activeTimer = MTokenViewModel.ActiveTimer.OTP
        // Set after the observer above is registered, so the first code is rendered and starts the
        // progress.
        model.app.activationState?.let { model.otp.value = it.generateOtp(null).digits }
    }

    final override fun initView(savedInstanceState: Bundle?) {}
}
