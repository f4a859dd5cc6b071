/*
 * Extends the core activation-done screen so that, once the view model reports a successful
 * result, a ScreenStateReceiver listens for screen-on and screen-off broadcasts for as long as the
 * view exists. The nullable field links the two lifecycle steps: onViewCreated fills it when
 * registering, and onDestroyView unregisters the receiver and clears it, so a recreated view can
 * register again.
 */
package hr.telleza.android.ui.erste.prelogin.activation

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import hr.telleza.android.core.ui.prelogin.activation.NewActivationDoneFragment
import network.ScreenStateReceiver
import app.result.ResultSuccess

/**
 * Fragment which handles the activation confirmation success screen.
 *
 * See also [NewActivationDoneFragment] (the main core screen).
 */
class ErsteNewActivationDoneFragment : NewActivationDoneFragment() {

    private var screenStateReceiver: ScreenStateReceiver? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.uiEvents.observe(viewLifecycleOwner) {
            // Only ResultSuccess is handled; the receiver is registered once and released in
            // onDestroyView.
            when (it) {
                is ResultSuccess -> if (screenStateReceiver == null) {
                    val screenReceiver = ScreenStateReceiver()
                    val screenStateFilter = IntentFilter()
                    screenStateFilter.addAction(Intent.ACTION_SCREEN_ON)
                    screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF)
                    requireContext().registerReceiver(screenReceiver, screenStateFilter)
                    screenStateReceiver = screenReceiver
                }

            }
        }
    }

    override fun onDestroyView() {
        // This runs before super.onDestroyView so that requireContext still has a host, and it
        // uses the same context the receiver was registered on; clearing the field afterwards lets
        // the next view register a fresh receiver.
        screenStateReceiver?.let { requireContext().unregisterReceiver(it) }
        screenStateReceiver = null
        super.onDestroyView()
    }
}
