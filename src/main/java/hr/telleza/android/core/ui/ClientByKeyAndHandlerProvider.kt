/*
 * On each call, supplies a Client made by BindingAdapters from the stored key and the app's
 * protocolHandler, read at that moment.
 */
package hr.telleza.android.core.ui

import adapters.BindingAdapters

@Suppress("FunctionName")
internal class ClientByKeyAndHandlerProvider(private val key: String, private val app: CoreUiApplication): () -> Client {
    override fun invoke(): Client {
        return BindingAdapters.createClient(this@ClientByKeyAndHandlerProvider.key, this@ClientByKeyAndHandlerProvider.app.protocolHandler)
    }
}
