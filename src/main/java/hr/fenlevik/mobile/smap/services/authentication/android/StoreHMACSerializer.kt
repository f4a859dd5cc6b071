/*
 * Writes a storeHMAC request that registers a key identifier together with a list of named
 * secrets, and attaches a mac footer computed by the token handler. As in the other signed
 * requests, only the headers, method and params are digested, while the request header and footers
 * stay outside the MAC.
 */
package hr.fenlevik.mobile.smap.services.authentication.android

import com.fasterxml.jackson.core.JsonEncoding
import com.fasterxml.jackson.core.JsonGenerator
import hr.telleza.android.kommons.remoting.protocol.auth.TokenAuthProtocolHandler
import hr.fenlevik.mobile.smap.services.authentication.android.model.SecretPair
import digest.DigestOutputStream
import java.io.OutputStream

internal class StoreHMACSerializer(
        private val client: AuthenticationServiceClient,
        private val keyId: String,
        private val secrets: List<SecretPair>
) : (OutputStream) -> Unit {
    override fun invoke(maybeDigestStream: OutputStream) {
        val mac = (client.authenticator as TokenAuthProtocolHandler).prepareMACInput(client, null)

        val digestStream = DigestOutputStream(maybeDigestStream, mac)
        digestStream.setDigestEnabled(false)

        val generator: JsonGenerator = client.jsonFactory.createGenerator(digestStream, JsonEncoding.UTF8)

        client.writeRequestHeader("storeHMAC", generator)

        generator.writeFieldName("headers")
        // Flushed while digesting is off, so the request header and field name already buffered in
        // the generator are not counted later.
        generator.flush()

        // the field name was written before digesting started, so it is added to the digest by hand
        digestStream.setDigestEnabled(true)
        digestStream.updateDigest("\"headers\"".toByteArray())
        client.writeHeaders(client.headers, generator)

        generator.writeStringField("method", "storeHMAC")
        generator.writeFieldName("params")
        generator.writeStartObject()
            generator.writeStringField("keyId", keyId)
            generator.writeFieldName("secrets")
            generator.writeStartArray()
                // Each pair becomes one object with its type, key name and secret, in list order;
                // an empty list yields an empty array, which is still digested.
                for (i in secrets) {
                    generator.writeStartObject()
                        generator.writeStringField("data#type", i.type)
                        generator.writeStringField("keyName", i.keyName)
                        generator.writeStringField("secret", i.secret)
                    generator.writeEndObject()
                }
            generator.writeEndArray()
        generator.writeEndObject()
        // Flushed before digesting stops so the whole params object reaches the digest.
        generator.flush()

        digestStream.setDigestEnabled(false)

        client.footers.put("mac", (client.authenticator as TokenAuthProtocolHandler).calculateMacInput(mac))
        client.writeFooters(generator)
    }
}
