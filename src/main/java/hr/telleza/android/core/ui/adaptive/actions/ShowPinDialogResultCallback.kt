/*
 * Sends a PIN dialog's (data, exception) outcome to the executor's biometric response handler. PIN
 * and biometric results therefore share the same handling, with the activity and key values
 * captured at construction.
 */
package hr.telleza.android.core.ui.adaptive.actions

import androidx.appcompat.app.AppCompatActivity
import hr.telleza.android.kommons.remoting.protocol.IClient.SMAPClientException
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.KeyValuePair

internal class ShowPinDialogResultCallback(
    private val executor: SignExecutor,
    private val activity: AppCompatActivity,
    private val keyValues: List<KeyValuePair>,
) : (DataObject?, SMAPClientException?) -> Unit {
    override fun invoke(data: DataObject?, exception: SMAPClientException?) {
        executor.handleBiometricResponse(
            activity,
            data,
            exception,
            keyValues
        )
    }
}
