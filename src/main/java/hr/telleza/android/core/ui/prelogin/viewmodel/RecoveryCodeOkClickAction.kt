/*
 * Suspending action that calls activateToken on the given view model.
 */
package hr.telleza.android.core.ui.prelogin.viewmodel

class RecoveryCodeOkClickAction(private val viewModel: NewActivationViewModel)  {

	suspend fun run() {
		with(viewModel) {
			activateToken()
		}
	}
}
