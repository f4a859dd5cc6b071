/*
 * Declares the contract for biometric protection of the token: loading it, enabling it, removing
 * it and reading its numeric state. Two methods have defaults that delegate to the top-level
 * extension functions below. hasPreferredAlgorithm checks the Android keystore for a usable key,
 * trying AES first and RSA second. removeBiometricsAsync runs the synchronous removeBiometrics
 * inside async and turns its outcome into a CallResult.
 */
package hr.telleza.android.kommons.token

import android.content.Context
import token.sdk.args.EnableBiometricsArgs
import token.sdk.args.LoadTokenBiometricsArgs
import token.sdk.args.RemoveBiometricsArgs
import crypto.generateRsaKeyPair
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.kommons.storage.keystore.KeyStoreHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import sdk.RemovalArgs
import app.errors.CallResult
import security.canUseSecretKey
import security.canUseKeyPair
import hr.telleza.android.kommons.token.hasPreferredAlgorithm as hasPreferredAlgorithmDefault
import hr.telleza.android.kommons.token.removeBiometricsAsync as removeBiometricsDefault

/**
 * Biometric protection of the token: unlock with biometrics, enable, remove, and the token's
 * biometric state (1 enabled and usable, 2 not). The two functions below are its defaults.
 */
interface TokenBiometricsManager {
    fun loadAsync(callback: LoadTokenBiometricsArgs, coroutineScope: CoroutineScope): Deferred<CallResult>

    fun enableBiometricsAsync(callback: EnableBiometricsArgs, coroutineScope: CoroutineScope): Deferred<CallResult>

    fun removeBiometrics(callback: RemovalArgs?)

    fun checkState(context: Context, localTokenId: String): Int

    /**
     * The import alias makes this call the top-level extension. Without it, the member with the
     * same signature would take precedence and the default would call itself.
     */
    fun hasPreferredAlgorithm(context: CoreUiApplication): Boolean = hasPreferredAlgorithmDefault(context)

    fun removeBiometricsAsync(callback: RemoveBiometricsArgs, coroutineScope: CoroutineScope): Deferred<CallResult> =
        removeBiometricsDefault(callback, coroutineScope)
}

fun TokenBiometricsManager.hasPreferredAlgorithm(context: CoreUiApplication): Boolean {
    val keyStore = KeyStoreHelper.getInstance()
    // The AES check runs first, and RSA is tried only when that check fails. The empty string
    // stands for neither key being usable, so the result is true for "AES" or "RSA" and false
    // otherwise.
    val preferredAlgorithm = when {
        canUseSecretKey(keyStore) {
            // Locking the shared helper instance makes the load-then-create sequence atomic for
            // every caller that locks the same instance, so two callers cannot both miss the load
            // and create the key twice.
            synchronized(KeyStoreHelper.getInstance()) {
                val helper = KeyStoreHelper.getInstance()
                // Reuse the existing AES key or generate a new one
                helper.loadSecretKey("BiometricsAliasAES", "AndroidKeyStore", null, null)
                    ?: helper.createSecretKey(
                        "BiometricsAliasAES",
                        "AES",
                        128,
                        "AndroidKeyStore",
                        "CTR",
                        "NoPadding",
                        false,
                        true,
                        true
                    )
            }
        } -> "AES"
        keyStore.canUseKeyPair("AndroidKeyStore") {
            // The RSA key pair uses its own alias, so it never overwrites the AES key stored under
            // "BiometricsAliasAES".
            generateRsaKeyPair("BiometricsAliasRSA", context, 2048, "ECB", true, true)
        } -> "RSA"
        else -> ""
    }
    return preferredAlgorithm.isNotEmpty()
}

fun TokenBiometricsManager.removeBiometricsAsync(
    args: RemoveBiometricsArgs,
    coroutineScope: CoroutineScope
) = coroutineScope.async {
    // Any Exception from the removal becomes an error CallResult instead of being rethrown through
    // the Deferred.
    try {
        removeBiometrics(args)
        CallResult(Unit)
    } catch (e: Exception) {
        CallResult(error = e)
    }
}
