/*
 * On each call, supplies the Client that BindingAdapters.createClient returns for the stored key
 * alone.
 */
package hr.telleza.android.core.ui

import adapters.BindingAdapters

@Suppress("FunctionName")
internal class ClientByKeyProvider(private val key: String): () -> Client {
    override fun invoke(): Client {
        return BindingAdapters.createClient(this@ClientByKeyProvider.key)
    }
}
