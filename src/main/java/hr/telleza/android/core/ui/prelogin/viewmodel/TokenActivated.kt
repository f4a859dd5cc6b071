package hr.telleza.android.core.ui.prelogin.viewmodel

/**
 * Suspends until the view model's tokenActivated returns; call it from a coroutine.
 */
suspend fun tokenActivated(viewModel: NewActivationViewModel) {
	with(viewModel) {
		tokenActivated()
	}
}
