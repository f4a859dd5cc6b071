package app.evtetec

import app.support.Diagnostics
import apps.AppHashProvider
import app.util.HashUtils

internal class SafeSignatureHashPreload(
    private val cache: AppHashProvider,
) : () -> Unit {
    override fun invoke() {
        try {
            // Runs under the signature cache's lock; any failure is logged and swallowed below.
            synchronized(cache.signatureHashCache) {
                HashUtils.runLogged(cache, "preloadSignatureHashes()", SignatureHashLoader(cache))
            }
        } catch (e: Throwable) {
            Diagnostics.logger.logError("ConsumingError", e)
        }
    }
}
