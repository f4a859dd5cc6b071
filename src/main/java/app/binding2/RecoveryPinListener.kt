package app.binding2

import app.widget.PinChangeListener
import hr.telleza.android.core.ui.prelogin.viewmodel.RecoveryViewModel

/**
 * Typing on the recovery-code keyboard: each digit restarts the forgot-code timer while the
 * recovery option is not offered yet.
 */
class RecoveryPinListener : PinChangeListener {
    @JvmField
    var viewModel: RecoveryViewModel? = null

    override fun onPinChanged() {
        val vm = viewModel ?: return
        if (vm.isRecoveryEnabled.value == false) {
            vm.forgotRecoveryCodeTimer.cancel()
            vm.forgotRecoveryCodeTimer.start()
        }
    }
}
