package crypto

import app.action.SeedRandom
import hr.telleza.android.core.ui.CoreUiApplication
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * What a recovery code is encrypted with before it goes to the server (setupRecoverCode,
 * initRecoveryCodeActivation): a fresh 256-bit AES key, which is sent as the symmetric key
 * encrypted with the server's RSA key (key id 1000000), that key, and the GCM spec (128-bit tag).
 * The key serves one code only, so the IV is twelve zero bytes, which the server knows.
 */
fun createCipherParams(app: CoreUiApplication): Triple<ByteArray, SecretKey, GCMParameterSpec> {
    val auth = app.createRemotingAuth()
    val key = auth.generateKey()
    val encryptedKey = SeedRandom.encrypt(auth.serverRsaKeyModulus, auth.serverRsaKeyExponent, key)
    return Triple(encryptedKey, SecretKeySpec(key, "AES"), GCMParameterSpec(128, ByteArray(12)))
}
