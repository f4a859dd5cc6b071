/*
 * Writes an init2PhaseActivation JSON request to the OutputStream passed to invoke, in the same
 * order as the other activation serializers: request start, headers, method name, a params object
 * holding only the code, then footers.
 */
package hr.fenlevik.mobile.smap.services.activation.android

import com.fasterxml.jackson.core.JsonEncoding
import java.io.OutputStream

internal class Init2PhaseActivationSerializer (client: ActivationServiceClient, code: String) : (Any?) -> Unit
    {
        private val client:ActivationServiceClient = client
        private val code:String = code

        override fun invoke(p1: Any?) {
            // The argument to invoke must be an OutputStream, or the cast throws a
            // ClassCastException before any bytes are written.
            val generator = client.jsonFactory.createGenerator(p1 as OutputStream, JsonEncoding.UTF8)

            client.writeRequestStart("init2PhaseActivation", generator)
    
            generator.writeFieldName ("headers")
            client.writeHeaders(client.headers, generator)
        
            generator.writeStringField("method", "init2PhaseActivation")
        
            generator.writeFieldName ("params")
            generator.writeStartObject ()
            generator.writeStringField ("code", code)
            generator.writeEndObject ()
        
            client.writeFooters(generator)
        }
    }
