/*
 * Group view whose data comes from the protected fetch. It sets `fetchMethodName` and calls the
 * client's `fetchGroupData` with the tag and the request data. The data must be a KeyValueList, or
 * the cast throws.
 */
package hr.telleza.android.ae.core.elementsvm.groups

import app.adaptive.Screen
import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.services.ae.core.android.model.AEGroupAsyncProtected
import hr.telleza.services.ae.core.android.model.AsyncGroupData
import app.serial.AEServiceApi

open class AEGroupAsyncProtectedView(
    screen: Screen,
    model: AEGroupAsyncProtected
) : AEGroupAsyncView(screen, model) {

    final override val fetchMethodName = "getAsyncGroupDataProtected"

    final override fun fetchGroupData(
        client: AEServiceApi,
        tag: String,
        data: List<*>
    ): AsyncGroupData = client.fetchGroupData(
        tag,
        data as KeyValueList
    )
}
