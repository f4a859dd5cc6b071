package provider

import app.color.ColorResolver
import app.errors.Result
import hr.telleza.android.kommons.remoting.protocol.ClientProvider
import hr.telleza.services.ae.core.android.model.ActionRequest
import hr.telleza.services.ae.core.android.model.KeyValuePair
import kotlinx.coroutines.Deferred

/**
 * What the adaptive screens, elements and executors take from the application: resources, images,
 * the screen factory (through app.di.ComponentProvider, the implementation) and the signed
 * execution of an action request.
 */
interface AdaptiveElementsProvider {
    /** The colour store that resolves the colour names and values the server sends. */
    val primaryStore: ColorResolver

    fun executeActionAsync(clientProvider: ClientProvider, action: ActionRequest, requestData: List<KeyValuePair>): Deferred<Result>
}
