/*
 * Runs SignatureHashLoader for the cache as a tracked call while holding the signatureHashCache
 * lock, and logs any Throwable instead of letting it escape.
 */
package app.evtetec

import app.support.Diagnostics
import apps.AppHashProvider
import tracking.CallTracker

internal class SafeSignatureHashPreload(
    private val cache: AppHashProvider,
) : () -> Unit {
    override fun invoke() {
        try {
            synchronized(cache.signatureHashCache) {
                CallTracker.track(cache, "preloadSignatureHashes()", SignatureHashLoader(cache))
            }
        } catch (e: Throwable) {
            Diagnostics.logger.logError("ConsumingError", e)
        }
    }
}
