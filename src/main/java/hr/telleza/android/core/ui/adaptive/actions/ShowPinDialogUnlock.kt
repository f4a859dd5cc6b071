/*
 * Starts a biometric prompt for the PIN dialog's unlock action. unlock goes to showBiometricDialog
 * as a Deferred producer. Error codes go to the lockout handling. Each result reaches onSuccess
 * before the PIN dialog is dismissed.
 */
package hr.telleza.android.core.ui.adaptive.actions

import androidx.appcompat.app.AppCompatActivity
import hr.telleza.android.core.ui.common.dialogs.PinDialog
import hr.telleza.android.kommons.remoting.protocol.IClient
import hr.telleza.android.kommons.stub.DataObject
import app.errors.Result
import kotlinx.coroutines.Deferred

@Suppress("UNCHECKED_CAST")
internal class ShowPinDialogUnlock(
  private val dialog: AppCompatActivity,
  private val unlock: () -> Any,
  private val onSuccess: Function2<DataObject?, IClient.SMAPClientException?, Unit>,
  private val pinDialog: PinDialog<*>,
) : () -> Unit {
  override fun invoke() {
    val onBiometricError = ShowPinDialogBiometricError(dialog)
    val onSuccessCallback = ShowPinDialogResult(onSuccess, pinDialog)
    // The unchecked cast only retypes unlock; a mismatched Deferred type would surface later,
    // where the value is read.
    AuthenticationDialogs.showBiometricDialog(
      activity = dialog,
      deferred = unlock as () -> Deferred<Result>,
      onAuthenticationError = { onBiometricError(it as? Int) },
      response = { exception, result -> onSuccessCallback(result as? DataObject, exception) },
    )
  }
}
