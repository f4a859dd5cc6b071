package hr.telleza.android.kommons.token

import token.sdk.args.RemoveBiometricsArgs
import biometrics.TokenBiometricsManager
import crypto.generateRsaKeyPair
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.kommons.storage.keystore.KeyStoreHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import app.errors.CallResult
import security.canUseSecretKey

/**
 * Returns true when an AES secret key or, failing that, an RSA key pair is usable in the key
 * store. AES is always tried first.
 */
fun TokenBiometricsManager.hasPreferredAlgorithm(context: CoreUiApplication): Boolean {
    val keyStore = KeyStoreHelper.getInstance()
    val preferredAlgorithm = when {
        canUseSecretKey(keyStore) {
            // Locking on the helper instance makes the lookup-or-generate step atomic, so two
            // callers cannot both find no key and each generate one.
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
        // Reached only when the AES check fails. This uses its own alias with a 2048-bit RSA key.
        keyStore.canUseKeyPair("AndroidKeyStore") {
            generateRsaKeyPair("BiometricsAliasRSA", context, 2048, "ECB", true, true)
        } -> "RSA"
        else -> ""
    }
    // The chosen algorithm name is dropped. Only whether either check succeeded is returned.
    return preferredAlgorithm.isNotEmpty()
}

/**
 * Any Exception from removeBiometrics becomes a failed CallResult rather than being thrown from
 * the Deferred.
 */
fun TokenBiometricsManager.removeBiometricsAsync(
    args: RemoveBiometricsArgs,
    coroutineScope: CoroutineScope
) = coroutineScope.async {
    try {
        removeBiometrics(args)
        CallResult(Unit)
    } catch (e: Exception) {
        CallResult(error = e)
    }
}
