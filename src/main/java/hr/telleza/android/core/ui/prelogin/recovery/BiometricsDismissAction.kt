package hr.telleza.android.core.ui.prelogin.recovery

internal class BiometricsDismissAction(private val fragment: RecoveryDoneFragment) : () -> Unit {

    override fun invoke() {
        // Set false before onActivationSuccessClick, so the restart begins with biometrics marked
        // unavailable.
        fragment.viewModel.biometricsAvailable.setValue(false)
        fragment.viewModel.onActivationSuccessClick()
    }
}
