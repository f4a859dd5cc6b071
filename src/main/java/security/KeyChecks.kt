package security

import app.security.keystore.KeyStoreProvider
import keychecks.canPerform

/** Whether a secret key can be loaded or made in the key store: [action] does it without throwing. */
fun canUseSecretKey(provider: KeyStoreProvider, action: () -> Any?): Boolean = canPerform(provider, action)

/**
 * Whether a key pair can be loaded or made in the key store [keyStoreType]: [action], which makes
 * it there, runs without throwing.
 */
@Suppress("UNUSED_PARAMETER")
fun KeyStoreProvider.canUseKeyPair(keyStoreType: String, action: () -> Any?): Boolean = canPerform(this, action)
