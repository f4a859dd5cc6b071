/*
 * Writes an activateWithOTP JSON request into the OutputStream passed to invoke, in a fixed order:
 * the client's request start, a headers field that the client fills, the method name, a params
 * object, then the client's footers. The constructor only stores its arguments, and all output
 * happens on invoke.
 */
package hr.fenlevik.mobile.smap.services.activation.android

import com.fasterxml.jackson.core.JsonEncoding
import java.io.OutputStream

internal class ActivateWithOtpSerializer (client: ActivationServiceClient, tokenId: String, otp: String, slot: String?) : (Any?) -> Unit
    {
        private val client:ActivationServiceClient = client
        private val tokenId:String = tokenId
        private val otp:String = otp
        private val slot:String? = slot

        override fun invoke(p1: Any?) {
            val generator = client.jsonFactory.createGenerator(p1 as OutputStream, JsonEncoding.UTF8)

            client.writeRequestStart("activateWithOTP", generator)
    
            generator.writeFieldName ("headers")
            client.writeHeaders(client.headers, generator)
        
            generator.writeStringField("method", "activateWithOTP")
        
            generator.writeFieldName ("params")
            generator.writeStartObject ()
            generator.writeStringField ("tokenId", tokenId)
            generator.writeStringField ("otp", otp)
            // A null slot leaves the key out entirely instead of writing a JSON null.
            if (slot != null) {
                generator.writeStringField ("slot", slot)
            }
            generator.writeEndObject ()
        
            client.writeFooters(generator)
        }
    }
