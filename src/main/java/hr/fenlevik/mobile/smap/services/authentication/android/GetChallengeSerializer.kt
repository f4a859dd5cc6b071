/*
 * Writes a getChallenge request with null params and adds an shmac footer. Digesting follows the
 * same on, off pattern as the other token-signed requests, but it starts from prepareSHMACInput
 * and finishes the digest here with doFinal instead of handing it back to the handler.
 */
package hr.fenlevik.mobile.smap.services.authentication.android

import android.util.Base64
import com.fasterxml.jackson.core.JsonEncoding
import hr.telleza.android.kommons.remoting.protocol.auth.TokenAuthProtocolHandler
import digest.DigestOutputStream
import java.io.OutputStream

internal class GetChallengeSerializer(
        private val client: AuthenticationServiceClient
) : (OutputStream) -> Unit {
    override fun invoke(maybeDigestStream: OutputStream) {
        val mac = (client.authenticator as TokenAuthProtocolHandler).prepareSHMACInput(
                client, null)
        val digestStream = DigestOutputStream(maybeDigestStream, mac)
        digestStream.setDigestEnabled(false)
        val generator = client.jsonFactory.createGenerator(digestStream, JsonEncoding.UTF8)
        client.writeRequestHeader("getChallenge", generator)
        generator.writeFieldName("headers")
        generator.flush()
        // the field name was written before digesting started, so it is added to the digest by hand
        digestStream.setDigestEnabled(true)
        digestStream.updateDigest("\"headers\"".toByteArray())
        client.writeHeaders(client.headers, generator)
        generator.writeStringField("method", "getChallenge")
        generator.writeFieldName("params")
        // params is sent as an explicit JSON null, and it is still inside the digested range.
        generator.writeNull()
        generator.flush()
        digestStream.setDigestEnabled(false)
        // The digest result is Base64 encoded without line breaks, so the footer value is a
        // single-line string.
        val shmac = Base64.encodeToString(mac.doFinal(), Base64.NO_WRAP)

        client.footers["shmac"] = shmac
        client.writeFooters(generator)
    }
}
