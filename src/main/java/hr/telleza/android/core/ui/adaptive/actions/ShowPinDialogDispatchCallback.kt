package hr.telleza.android.core.ui.adaptive.actions

import androidx.appcompat.app.a_2
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.KeyValuePair

internal class ShowPinDialogDispatchCallback(
    private val executor: SignExecutor,
    private val activity: a_2,
    private val keyValues: List<KeyValuePair>
) : (DataObject) -> Unit{
    /**
     * The result is non-null, so it goes straight to dispatchResult with no error branch.
     */
    override fun invoke(result: DataObject) {
        SignExecutor.dispatchResult(
            executor,
            activity,
            result,
            keyValues
        )
    }
}
