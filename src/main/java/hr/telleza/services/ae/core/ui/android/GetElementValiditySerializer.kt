/*
 * Writes the element-validity request body as UTF-8 JSON. Tag and key always come first, followed
 * by an optional array of key/value pairs written through the client's writePair.
 */
package hr.telleza.services.ae.core.ui.android

import app.remote.AppService
import com.fasterxml.jackson.core.JsonEncoding
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.erste.android.AEErsteJsonClient
import java.io.OutputStream

internal class GetElementValiditySerializer
    constructor(
        private val provider: AppService,
        private val tag: String,
        private val key: String,
        private val data: List<KeyValuePair?>?
    ) : Function1<OutputStream, Unit> {

    override fun invoke(stream: OutputStream) {
        (provider as AEErsteJsonClient).let { subject ->
            subject.jsonFactory.createGenerator(stream, JsonEncoding.UTF8)
                .let { generator ->
                    generator.writeStartObject()

                    generator.writeStringField("tag", tag)
                    // With tag "t" and key "k", the output so far is {"tag":"t","key":"k".
                    generator.writeStringField("key", key)

                    // A null data list leaves out the field, while an empty list gives "data": [].
                    // A null element throws on the cast to KeyValuePair.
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
