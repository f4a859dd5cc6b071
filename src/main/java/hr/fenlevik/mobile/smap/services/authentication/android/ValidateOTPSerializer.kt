/*
 * Writes a validateOTP request with the token id, the one-time password and an optional slot.
 * Unlike the signed requests, it wraps no digest stream and adds no MAC footer, so the stream
 * passed in is written to directly.
 */
package hr.fenlevik.mobile.smap.services.authentication.android

import com.fasterxml.jackson.core.JsonEncoding
import com.fasterxml.jackson.core.JsonGenerator
import java.io.OutputStream

internal class ValidateOTPSerializer(
        private val client: AuthenticationServiceClient,
        private val tokenId: String,
        private val otp: String,
        private val slot: String?
) : (OutputStream) -> Unit {
    override fun invoke(digestStream: OutputStream) {
        val generator: JsonGenerator = client.jsonFactory.createGenerator(digestStream, JsonEncoding.UTF8)

        client.writeRequestHeader("validateOTP", generator)

        generator.writeFieldName("headers")

        client.writeHeaders(client.headers, generator)

        generator.writeStringField("method", "validateOTP")
        generator.writeFieldName("params")
        generator.writeStartObject()
        run {
            generator.writeStringField("tokenId", tokenId)
            generator.writeStringField("otp", otp)
            // A null slot leaves the field out entirely rather than writing a JSON null.
            if (slot != null) {
                generator.writeStringField("slot", slot)
            }
        }
        generator.writeEndObject()
        client.writeFooters(generator)
    }
}
