/*
 * When invoked, sets the recovery view model's isCodeEntered flag to true.
 */
package hr.telleza.android.core.ui.prelogin.viewmodel

class ForgotRecoveryCodeTimerCallback(private val viewModel: RecoveryViewModel) : () -> Unit {
	override fun invoke() {
		viewModel.isCodeEntered.value = true
	}
}
