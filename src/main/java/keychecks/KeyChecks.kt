package keychecks

import app.security.keystore.KeyStoreProvider

/**
 * Whether [action] can be done with the key store: the provider is available and the action
 * (a key load or creation) runs without throwing.
 */
fun canPerform(provider: KeyStoreProvider, action: () -> Any?): Boolean =
    provider.isAvailable() && runCatching { action() }.isSuccess
