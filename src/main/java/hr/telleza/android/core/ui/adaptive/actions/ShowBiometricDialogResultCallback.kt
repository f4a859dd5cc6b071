/*
 * Adapts the executor's biometric response handler to a (data, exception) callback. The activity
 * and key values are fixed at construction, so the caller supplies only the outcome, and either
 * part may be null.
 */
package hr.telleza.android.core.ui.adaptive.actions

import androidx.appcompat.app.AppCompatActivity
import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.android.kommons.remoting.protocol.IClient.SMAPClientException
import hr.telleza.android.kommons.stub.DataObject

internal class ShowBiometricDialogResultCallback(
    private val executor: SignExecutor,
    private val activity: AppCompatActivity,
    private val keyValues: KeyValueList
): (DataObject?, SMAPClientException?) -> Unit {
    override fun invoke(data: DataObject?, exception: SMAPClientException?) {
        executor.handleBiometricResponse(
            activity,
            data,
            exception,
            keyValues
        )
    }
}
