/*
 * Request-body writer for endBelteTraSession. It opens a UTF-8 JSON generator on the given stream
 * and closes it immediately, so no JSON value is written.
 */
package hr.telleza.services.ae.erste.android

import hr.telleza.services.ae.erste.android.AEErsteJsonClient
import com.fasterxml.jackson.core.JsonEncoding
import java.io.OutputStream

internal class EndBelteTraSessionSerializer(private val client: AEErsteJsonClient) : (OutputStream) -> Unit {
    override fun invoke(value: OutputStream) {
        this.client.jsonFactory.createGenerator(value, JsonEncoding.UTF8).close()
    }
}
