/*
 * Writes a UTF-8 JSON object to the stream and closes the generator. A "data" array of key/value
 * pairs is included only when the data field is non-null.
 */
package hr.telleza.services.ae.core.ui.android

import app.remote.AppService
import com.fasterxml.jackson.core.JsonEncoding
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.erste.android.AEErsteJsonClient
import java.io.OutputStream

internal class EstablishBackendSessionSerializer
    constructor(private val provider: AppService)
    : Function1<OutputStream, Unit> {

    private val data: List<KeyValuePair?>? = null

    override fun invoke(stream: OutputStream) {
        (provider as AEErsteJsonClient).let { subject ->
            subject.jsonFactory.createGenerator(stream, JsonEncoding.UTF8)
                .let { generator ->
                    generator.writeStartObject()
                    // When data is null, the whole field is left out, so the output is {}. Each
                    // element is cast to KeyValuePair, so a null element throws.
                    data?.let { content ->
                        content.iterator().also { generator.writeArrayFieldStart("data") }.let {
                            while (it.hasNext())
                                it.next().let { element ->
                                    subject.writePair(element as KeyValuePair, generator)
                                }
                            generator.writeEndArray()
                        }
                    }
                    generator.writeEndObject()
                    // Closing the generator flushes its buffered output to the stream.
                    generator.close()
                }
        }
    }
}
