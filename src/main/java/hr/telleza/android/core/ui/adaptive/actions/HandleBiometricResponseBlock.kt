/*
 * Routes a biometric response. When data is present it is dispatched as a result, even if an
 * exception is also given; otherwise the exception goes to error handling, and when both are null
 * nothing happens.
 */
package hr.telleza.android.core.ui.adaptive.actions

import androidx.appcompat.app.AppCompatActivity
import hr.telleza.android.kommons.remoting.protocol.IClient.SMAPClientException
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.KeyValuePair

internal suspend fun handleBiometricResponseBlock(
    data: DataObject?,
    executor: SignExecutor,
    activity: AppCompatActivity,
    keyValues: List<KeyValuePair>,
    exception: SMAPClientException?
) {
    if (data != null) {
        executor.dispatchResult(activity, data, keyValues)
    } else if (exception != null) {
        executor.errorHandlingUtils.handleError(activity, exception, null)
    }
}
