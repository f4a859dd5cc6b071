/*
 * Timer callback that asks the view model to clear the PIN input.
 */
package hr.telleza.android.core.ui.changepin

internal class ChangePinTimerCallback(private val viewModel: ChangePinViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.clearInputEvent.value = true
    }

}
