/*
 * Signs form data by feeding bytes into a MessageDigest and letting the token protocol handler
 * compute the result from it, always reporting "mac" as its algorithm.
 */
package app.remoting.signing

import hr.telleza.android.kommons.remoting.protocol.auth.IClientAuthenticator
import hr.telleza.android.kommons.remoting.protocol.auth.TokenAuthProtocolHandler
import java.security.MessageDigest

class DigestSigner(private val messageDigest: MessageDigest) : FormParam {
    private val algorithm = "mac"

    override fun sign(protocolHandler: IClientAuthenticator): String {
        // The handler must be a TokenAuthProtocolHandler; it receives the digest holding every
        // byte passed to update so far.
        return (protocolHandler as TokenAuthProtocolHandler).calculateMacInput(messageDigest)
    }

    override fun getAlgorithm(): String = algorithm

    override fun update(data: ByteArray) {
        messageDigest.update(data)
    }
}
