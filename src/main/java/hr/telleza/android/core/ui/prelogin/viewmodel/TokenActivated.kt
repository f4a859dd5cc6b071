package hr.telleza.android.core.ui.prelogin.viewmodel

/**
 * Suspends until activateWithToken returns; call it from a coroutine.
 */
suspend fun tokenActivated(viewModel: NewActivationViewModel) {
	with(viewModel) {
		activateWithToken()
	}
}
