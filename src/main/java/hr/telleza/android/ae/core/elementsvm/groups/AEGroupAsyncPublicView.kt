/*
 * Group view whose data comes from the public fetch. It sets `fetchMethodName` and calls the
 * client's `loadGroupData` with the tag and the request data. The data must be a KeyValueList, or
 * the cast throws.
 */
package hr.telleza.android.ae.core.elementsvm.groups

import app.adaptive.Screen
import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.services.ae.core.android.model.AEGroupAsyncPublic
import hr.telleza.services.ae.core.android.model.AsyncGroupData
import app.serial.AEServiceApi

open class AEGroupAsyncPublicView(
    screen: Screen,
    model: AEGroupAsyncPublic
) : AEGroupAsyncView(screen, model) {

    final override val fetchMethodName = "getAsyncGroupDataPublic"

    final override fun fetchGroupData(
        client: AEServiceApi,
        tag: String,
        data: List<*>
    ): AsyncGroupData = client.loadGroupData(
        tag,
        data as KeyValueList
    )
}
