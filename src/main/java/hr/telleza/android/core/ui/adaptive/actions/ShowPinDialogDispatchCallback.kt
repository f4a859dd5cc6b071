/*
 * Turns a finished PIN dialog result into a dispatch through the executor, using the activity and
 * key values captured when the callback was created.
 */
package hr.telleza.android.core.ui.adaptive.actions

import androidx.appcompat.app.AppCompatActivity
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.KeyValuePair

internal class ShowPinDialogDispatchCallback(
    private val executor: SignExecutor,
    private val activity: AppCompatActivity,
    private val keyValues: List<KeyValuePair>
) : (DataObject) -> Unit{
    override fun invoke(result: DataObject) {
        executor.dispatchResult(
            activity,
            result,
            keyValues
        )
    }
}
