/*
 * On each call, supplies a Client built by BindingAdapters from the stored key and name plus the
 * app's protocolHandler, which is read anew.
 */
package hr.telleza.android.core.ui

import adapters.BindingAdapters

@Suppress("FunctionName")
internal class ClientByKeyNameProvider(private val key: String, private val name: String, private val app: CoreUiApplication): () -> Client {
    override fun invoke(): Client {
        return BindingAdapters.createClient(this@ClientByKeyNameProvider.key, this@ClientByKeyNameProvider.name, this@ClientByKeyNameProvider.app.protocolHandler)
    }
}
