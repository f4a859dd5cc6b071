/*
 * Passes the data object and exception to onResult and then dismisses the PIN dialog, so one
 * callback serves both success and failure.
 */
package hr.telleza.android.core.ui.adaptive.actions

import hr.telleza.android.core.ui.common.dialogs.PinDialog
import hr.telleza.android.kommons.remoting.protocol.IClient
import hr.telleza.android.kommons.stub.DataObject

internal class ShowPinDialogResult(
  private val onResult: Function2<DataObject?, IClient.SMAPClientException?, Any?>,
  private val pinDialog: PinDialog<*>,
) : (DataObject?, IClient.SMAPClientException?) -> Unit {
  override fun invoke(
    data: DataObject?,
    exception: IClient.SMAPClientException?,
  ) {
    onResult(data, exception)
    // Runs after onResult returns, so the dialog stays open during that call, and it closes even
    // when exception is set.
    pinDialog.dismiss()
  }
}
