/*
 * Writes the chart request body as UTF-8 JSON, shaped as {"tag": tag, "data": [...]}. Each pair is
 * written by the client's writePair.
 */
package hr.telleza.services.ae.core.ui.android

import app.remote.AppService
import com.fasterxml.jackson.core.JsonEncoding
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.erste.android.AEErsteJsonClient
import java.io.OutputStream

internal class GetChartDataSerializer
    constructor(private val provider: AppService, private val tag: String, private val data: List<KeyValuePair?>?)
    : Function1<OutputStream, Unit> {

    override fun invoke(stream: OutputStream) {
        (provider as AEErsteJsonClient).let { subject ->
            subject.jsonFactory.createGenerator(stream, JsonEncoding.UTF8)
                .let { generator ->
                    generator.writeStartObject()

                    // The tag is always written, and always before data.
                    generator.writeStringField("tag", tag)

                    // A null data list leaves out the "data" field entirely, while an empty list
                    // writes "data": []. A null element fails the cast to KeyValuePair and throws.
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
                    generator.close()
                }
        }
    }
}
