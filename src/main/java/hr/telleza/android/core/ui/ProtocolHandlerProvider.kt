/*
 * Returns a new CoreUITokenAuthProtocolHandler for the app on each call. The declared return type
 * is nullable, but this code never returns null.
 */
package hr.telleza.android.core.ui

import hr.telleza.android.core.ui.auth.CoreUITokenAuthProtocolHandler
import hr.telleza.android.kommons.remoting.protocol.auth.TokenAuthProtocolHandler

@Suppress("FunctionName")
internal class ProtocolHandlerProvider(private val app: CoreUiApplication): () -> TokenAuthProtocolHandler? {
    override fun invoke(): TokenAuthProtocolHandler? {
        return CoreUITokenAuthProtocolHandler(this@ProtocolHandlerProvider.app)
    }
}
