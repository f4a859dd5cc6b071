package hr.telleza.android.kommons.token

import app.errors.CallResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import pin.Pin

/**
 * The app's mobile token: activation, PIN unlock, PIN change and removal, run off the main thread
 * in the caller's scope. The token SDK manager and the demo manager implement it.
 */
interface TokenManager {
    val biometricsManager: TokenBiometricsManager

    fun hasToken(localTokenId: String): Boolean

    fun getTokenSerialNumber(localTokenId: String): String?

    fun getDeviceLinkId(localTokenId: String): String?

    fun activateAndLoadAsync(localTokenId: String, tokenPin: Pin, activationCode: Pin, coroutineScope: CoroutineScope): Deferred<CallResult>

    fun loadTokenAsync(localTokenId: String, tokenPin: Pin, coroutineScope: CoroutineScope): Deferred<CallResult>

    fun deleteTokenAsync(localTokenId: String, coroutineScope: CoroutineScope): Deferred<CallResult>

    fun changeTokenPinAsync(localTokenId: String, oldPin: Pin, newPin: Pin, coroutineScope: CoroutineScope): Deferred<CallResult>
}
