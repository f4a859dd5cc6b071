/*
 * Wraps a PIN-dialog request as a no-argument function, so it can be passed on and run later.
 */
package hr.telleza.android.core.ui.adaptive.actions

import androidx.appcompat.app.AppCompatActivity
import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.services.ae.core.android.model.ActionRequest
import hr.telleza.services.ae.core.ui.android.model.DialogDataPIN

internal class ExecuteCallback(
    private val executor: SignExecutor,
    private val activity: AppCompatActivity,
    private val pin: DialogDataPIN,
    private val request: ActionRequest,
    private val keyValues: KeyValueList,
    private val extraKeyValues: KeyValueList
) : () -> Unit {
    override fun invoke() {
        // Each call opens the dialog again with the same captured request, PIN data and both
        // key-value lists.
        executor.showPinDialog(
            activity,
            request,
            pin,
            keyValues,
            extraKeyValues
        )
    }
}
