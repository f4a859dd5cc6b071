package security

import app.security.keystore.KeyStoreProvider
import keychecks.canPerform

/** Whether a secret key can be loaded or made in the key store: [action] does it without throwing. */
fun canUseSecretKey(provider: KeyStoreProvider, action: () -> Any?): Boolean = canPerform(provider, action)
