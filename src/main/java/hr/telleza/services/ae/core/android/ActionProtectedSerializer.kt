/*
 * Writes one JSON object to a given OutputStream, holding the tag and, when present, the key-value
 * pairs. The instance is itself a function value, so a caller can pass it wherever an
 * (OutputStream) -> Unit body writer is expected.
 */
package hr.telleza.services.ae.core.android

import app.serial.AEServiceClient
import com.fasterxml.jackson.core.JsonEncoding
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.erste.android.AEErsteJsonClient
import java.io.OutputStream

internal class ActionProtectedSerializer(
    private val client: AEServiceClient,
    private val tag: String,
    private val data: List<KeyValuePair>?) : (OutputStream) -> Unit {

    override fun invoke(stream: OutputStream) {
        // The cast throws ClassCastException unless the client is an AEErsteJsonClient, whose
        // factory and writePair are needed below.
        val jsonClient = this.client as AEErsteJsonClient
        val jsonGenerator = jsonClient.jsonFactory.createGenerator(stream, JsonEncoding.UTF8)
        jsonGenerator.writeStartObject()
        jsonGenerator.writeStringField("tag", tag)
        data?.run {
            jsonGenerator.writeArrayFieldStart("data")
            for (keyValuePair in data) {
                jsonClient.writePair(keyValuePair, jsonGenerator)
            }
            jsonGenerator.writeEndArray()
        }
        jsonGenerator.writeEndObject()
        jsonGenerator.close()
    }
}
