package hr.telleza.android.core.ui.adaptive.actions

import androidx.appcompat.app.AppCompatActivity
import hr.telleza.android.core.ui.common.dialogs.PinDialog
import hr.telleza.android.kommons.remoting.protocol.IClient
import hr.telleza.android.kommons.stub.DataObject

internal class ShowPinDialogUnlock(
  private val dialog: AppCompatActivity,
  private val unlock: () -> Any,
  private val onSuccess: Function2<DataObject?, IClient.SMAPClientException?, Unit>,
  private val pinDialog: PinDialog<*>,
) : () -> Unit {
  /**
   * Each call builds fresh handlers: results go to onSuccess, then close pinDialog; lockout codes
   * open the lockout dialog.
   */
  override fun invoke() {
    val onBiometricError = ShowPinDialogBiometricError(dialog)
    val onSuccessCallback = ShowPinDialogResult(onSuccess, pinDialog)
    AuthenticationDialogs.showBiometricDialog(
      dialog = dialog,
      unlock = unlock,
      onBiometricError = onBiometricError,
      onSuccess = onSuccessCallback,
    )
  }
}
