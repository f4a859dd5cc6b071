package app.remoting.signing

import hr.telleza.android.kommons.remoting.protocol.auth.IClientAuthenticator

/**
 * A signer of a signed body: it takes the bytes of the content part and gives the signature that
 * goes into the form part under its algorithm's name.
 */
interface FormParam {
    fun getAlgorithm(): String
    fun update(data: ByteArray)
    fun sign(protocolHandler: IClientAuthenticator): String

    val name: String get() = getAlgorithm()
}
