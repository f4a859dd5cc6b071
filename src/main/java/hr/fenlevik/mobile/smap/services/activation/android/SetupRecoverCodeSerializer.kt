/*
 * Writes a setupRecoverCode JSON request whose body is covered by a MAC. The output passes through
 * a DigestOutputStream built on the digest from the client's TokenAuthProtocolHandler. Digesting
 * runs only from the headers field to the end of params. The resulting MAC is stored in
 * client.footers before the footers are written.
 */
package hr.fenlevik.mobile.smap.services.activation.android

import com.fasterxml.jackson.core.JsonEncoding
import digest.DigestOutputStream
import hr.telleza.android.kommons.remoting.protocol.auth.TokenAuthProtocolHandler
import java.io.OutputStream

internal class SetupRecoverCodeSerializer (client: ActivationServiceClient, keyId: String,
        symmetricKey: String, recoveryCode: String) : (Any?) -> Unit
    {
        private val client:ActivationServiceClient = client
        private val keyId:String = keyId
        private val symmetricKey:String = symmetricKey
        private val recoveryCode:String = recoveryCode

        override fun invoke(p1: Any?) {
            val os = p1 as OutputStream
    
            // This md instance feeds the stream and is later passed to calculateMacInput.
            // callMonitor must be a TokenAuthProtocolHandler, or the cast throws.
            val md = (client.callMonitor as TokenAuthProtocolHandler).prepareMACInput(client, null)

            val mdos = DigestOutputStream(os, md)
            mdos.setDigestEnabled(false)
    
            val generator = client.jsonFactory.createGenerator(mdos, JsonEncoding.UTF8)
    
            client.writeRequestStart("setupRecoverCode", generator)
    
            generator.writeFieldName ("headers")
            // This flush happens while digesting is still off, so the buffered request start and
            // field name reach the stream and stay out of the MAC.
            generator.flush()
            mdos.setDigestEnabled(true)
    
            // The field name was written while digesting was off, so it is fed to the digest here
            val headers = "\"headers\"".toByteArray()
            mdos.updateDigest(headers)
    
            client.writeHeaders(client.headers, generator)
        
            generator.writeStringField("method", "setupRecoverCode")
        
            generator.writeFieldName ("params")
            generator.writeStartObject ()
            generator.writeStringField ("keyId", keyId)
            generator.writeStringField ("symmetricKey", symmetricKey)
            generator.writeStringField ("recoveryCode", recoveryCode)
            generator.writeEndObject ()
        
            // Without this flush, buffered params bytes would reach the stream after digesting is
            // disabled and be left out of the MAC.
            generator.flush()
            mdos.setDigestEnabled(false)
    
            val mac = (client.callMonitor as TokenAuthProtocolHandler).calculateMacInput(md)
            client.footers.put ("mac", mac)
   
            client.writeFooters(generator)
        }
    }
