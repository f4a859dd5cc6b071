/*
 * Demo implementation of the token manager contract that reads token details from shared
 * preferences and runs token operations as coroutines. Each async method starts work on
 * Dispatchers.IO in the caller's scope and returns the Deferred at once, so the caller decides
 * when to await it. Preferences are reached through the lazily built tokenInfoHolder.
 */
package hr.telleza.android.core.ui.auth.demo

import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.kommons.storage.KSSharedPreferences
import hr.telleza.android.tokenfacadesdk.TokenFacade
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import app.errors.CallResult
import pin.Pin
import hr.telleza.android.kommons.token.TokenBiometricsManager
import hr.telleza.android.kommons.token.TokenManager

class DemoTokenManager(internal val app: CoreUiApplication) : TokenManager {
    override val biometricsManager: TokenBiometricsManager = DemoTokenProvider()
    /**
     * Built by TokenInfoHolderFactory on first access of value, which the two preference getters
     * trigger.
     */
    internal val tokenInfoHolder = lazy(TokenInfoHolderFactory(this))

    override fun changeTokenPinAsync(localTokenId: String, oldPin: Pin, newPin: Pin, coroutineScope: CoroutineScope): Deferred<CallResult> {
        return coroutineScope.async(Dispatchers.IO) {
            changeTokenPinAsync()
        }
    }

    /**
     * Reports whether TokenFacade has the token loaded, not whether one is stored.
     */
    override fun hasToken(localTokenId: String) = TokenFacade.isLoaded(localTokenId)

    /**
     * Key is "tsn" plus the token id; returns null when absent, and throws if preferences is not a
     * KSSharedPreferences.
     */
    override fun getTokenSerialNumber(localTokenId: String) = (tokenInfoHolder.value.preferences as KSSharedPreferences).getString("tsn$localTokenId", null)

    /**
     * Same lookup scheme with the "dlId" prefix.
     */
    override fun getDeviceLinkId(localTokenId: String) = (tokenInfoHolder.value.preferences as KSSharedPreferences).getString("dlId$localTokenId", null)

    override fun deleteTokenAsync(localTokenId: String, coroutineScope: CoroutineScope): Deferred<CallResult> {
        // Cancelling the caller's scope cancels this work.
        return coroutineScope.async(Dispatchers.IO) {
            deleteTokenAsync()
        }
    }

    override fun loadTokenAsync(localTokenId: String, tokenPin: Pin, coroutineScope: CoroutineScope): Deferred<CallResult> {
            return coroutineScope.async(Dispatchers.IO) {
                loadTokenAsync()
            }
    }

    override fun activateAndLoadAsync(localTokenId: String, tokenPin: Pin, activationCode: Pin, coroutineScope: CoroutineScope): Deferred<CallResult> {
        return coroutineScope.async(Dispatchers.IO) {
            // The deferred completes with the demo activation's result.
            activateAndLoadAsync(localTokenId)
        }
    }
}
