/*
 * Falls back to the PIN dialog when called with an optional Int code. It reopens the dialog with
 * the request, PIN data and key-value lists captured at construction.
 */
package hr.telleza.android.core.ui.adaptive.actions

import androidx.appcompat.app.AppCompatActivity
import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.services.ae.core.android.model.ActionRequest
import hr.telleza.services.ae.core.ui.android.model.DialogDataPIN

internal class ShowPinFallbackCallback(
    private val executor: SignExecutor,
    private val activity: AppCompatActivity,
    private val pin: DialogDataPIN,
    private val request: ActionRequest,
    private val keyValues: KeyValueList,
    private val extraKeyValues: KeyValueList
) : (Int?) -> Unit {
    override fun invoke(code: Int?) {
        // The same dialog opens for any code, including null.
        executor.showPinDialog(
            activity,
            request,
            pin,
            keyValues,
            extraKeyValues
        )
    }
}
