/*
 * Text-change callback that updates errorMessage and clears messageLiveData.
 */
package hr.telleza.android.core.ui.prelogin.viewmodel

class IdentificationChangedCallback(
	private val viewModel: NewActivationViewModel
)
	: (CharSequence?) -> Unit {

	override fun invoke(s: CharSequence?) {
		with(viewModel) {
			// Only input of exactly 8 characters sets true; null input sets false.
			errorMessage.set(s?.length == 8)
			messageLiveData.value = null
		}
	}
}
