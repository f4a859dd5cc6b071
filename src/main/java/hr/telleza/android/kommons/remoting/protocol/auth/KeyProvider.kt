package hr.telleza.android.kommons.remoting.protocol.auth

/**
 * The keys of the remoting protocol: the server's public key with the client's HMAC key, and the
 * key that signs in demo mode.
 */
interface KeyProvider {
    fun createRemotingAuth(): DefaultHmacKeyHandler
    val demoKey: ByteArray?
}
