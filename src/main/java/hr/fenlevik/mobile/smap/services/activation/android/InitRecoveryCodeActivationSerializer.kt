/*
 * Writes an initRecoveryCodeActivation JSON request to the OutputStream passed to invoke. The
 * client writes the request start, the headers and the footers. This class writes the method name
 * and a params object with four required string fields.
 */
package hr.fenlevik.mobile.smap.services.activation.android

import com.fasterxml.jackson.core.JsonEncoding
import java.io.OutputStream

internal class InitRecoveryCodeActivationSerializer (
        client: ActivationServiceClient, keyId: String, symmetricKey: String, identifier: String,
        recoveryCode: String) : (Any?) -> Unit
    {
        private val client:ActivationServiceClient = client
        private val keyId:String = keyId
        private val symmetricKey:String = symmetricKey
        private val identifier:String = identifier
        private val recoveryCode:String = recoveryCode

        override fun invoke(p1: Any?) {
            val generator = client.jsonFactory.createGenerator(p1 as OutputStream, JsonEncoding.UTF8)

            client.writeRequestStart("initRecoveryCodeActivation", generator)
    
            generator.writeFieldName ("headers")
            client.writeHeaders(client.headers, generator)
        
            generator.writeStringField("method", "initRecoveryCodeActivation")
        
            generator.writeFieldName ("params")
            // All four params are non-null strings and are always written, in the order keyId,
            // symmetricKey, identifier, recoveryCode.
            generator.writeStartObject ()
            generator.writeStringField ("keyId", keyId)
            generator.writeStringField ("symmetricKey", symmetricKey)
            generator.writeStringField ("identifier", identifier)
            generator.writeStringField ("recoveryCode", recoveryCode)
            generator.writeEndObject ()
        
            // The client's footers are written only after the params object has been closed.
            client.writeFooters(generator)
        }
    }
