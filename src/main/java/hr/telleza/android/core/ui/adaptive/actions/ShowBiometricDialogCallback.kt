/*
 * Forwards an error code to the wrapped callback; the declared Any result is always Unit.
 */
package hr.telleza.android.core.ui.adaptive.actions

internal class ShowBiometricDialogCallback(
  private val showBiometricDialogCallback: Function1<Int, Unit>,
) {
  operator fun invoke(errorCode: Int): Any =
    showBiometricDialogCallback(errorCode)
}
