/*
 * Signs form data by feeding bytes into a Mac and returning its final value as Base64 without line
 * breaks.
 */
package app.remoting.signing

import android.util.Base64
import hr.telleza.android.kommons.remoting.protocol.auth.IClientAuthenticator
import hr.telleza.android.kommons.remoting.protocol.auth.TokenAuthProtocolHandler
import javax.crypto.Mac

class MacSigner(private val algorithm: String, private val mac: Mac) : FormParam {
    override fun sign(protocolHandler: IClientAuthenticator): String {
        // only a TokenAuthProtocolHandler is accepted here
        protocolHandler as TokenAuthProtocolHandler
        // doFinal resets the Mac, so each signature covers only the bytes passed to update since
        // the previous sign call.
        return Base64.encodeToString(mac.doFinal(), Base64.NO_WRAP)
    }

    override fun getAlgorithm(): String = algorithm

    override fun update(data: ByteArray) {
        mac.update(data)
    }
}
