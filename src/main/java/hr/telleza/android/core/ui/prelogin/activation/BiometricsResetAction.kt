/*
 * Turns off the shared view model's biometrics flag, then runs its activation success step.
 */
package hr.telleza.android.core.ui.prelogin.activation

internal class BiometricsResetAction(private val fragment: NewActivationDoneFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.biometricsAvailable.value = false
        fragment.viewModel.onActivationSuccessClick()
    }
}
