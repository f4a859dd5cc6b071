/*
 * Writes an authenticate request as JSON to the given stream and appends a MAC footer computed
 * over part of the body. A digest stream wraps the output and is switched on only around the
 * headers, method and params, so the MAC covers those bytes but not the request header or the
 * footers. Flushing the generator before each switch keeps its buffered bytes on the intended side
 * of it.
 */
package hr.fenlevik.mobile.smap.services.authentication.android

import com.fasterxml.jackson.core.JsonEncoding
import com.fasterxml.jackson.core.JsonGenerator
import hr.telleza.android.kommons.remoting.protocol.auth.TokenAuthProtocolHandler
import digest.DigestOutputStream
import java.io.OutputStream

internal class AuthenticateSerializer(
        private val client: AuthenticationServiceClient,
        private val keyId: String,
        private val secret: String
): (OutputStream) -> Unit {
    override fun invoke(maybeDigestStream: OutputStream) {
        val mac = (client.authenticator as TokenAuthProtocolHandler).prepareMACInput(client, null)

        val digestStream = DigestOutputStream(maybeDigestStream, mac)
        digestStream.setDigestEnabled(false)

        val generator: JsonGenerator = client.jsonFactory.createGenerator(digestStream, JsonEncoding.UTF8)

        client.writeRequestHeader("authenticate", generator)

        generator.writeFieldName("headers")
        generator.flush()

        // the field name was written before digesting started, so it is added to the digest by hand
        digestStream.setDigestEnabled(true)
        digestStream.updateDigest("\"headers\"".toByteArray())
        client.writeHeaders(client.headers, generator)

        generator.writeStringField("method", "authenticate")
        generator.writeFieldName("params")
        generator.writeStartObject()
            run {
                generator.writeStringField("keyId", this@AuthenticateSerializer.keyId)
                generator.writeStringField("secret", this@AuthenticateSerializer.secret)
            }
        generator.writeEndObject()
        generator.flush()

        // Disabled before the footers are written so the mac footer is not fed into the digest it
        // is computed from.
        digestStream.setDigestEnabled(false)

        client.footers.put("mac", (client.authenticator as TokenAuthProtocolHandler).calculateMacInput(mac))
        client.writeFooters(generator)

    }
}
