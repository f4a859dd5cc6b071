/*
 * Writes a single-field UTF-8 JSON object. For example, id "7" gives {"id":"7"}. The generator is
 * closed afterwards, which flushes the output.
 */
package hr.telleza.services.ae.core.ui.android

import app.remote.AppService
import com.fasterxml.jackson.core.JsonEncoding
import hr.telleza.services.ae.erste.android.AEErsteJsonClient
import java.io.OutputStream

internal class GetPOIDetailsSerializer
    constructor(private val provider: AppService, private val id: String) : (OutputStream) -> Unit {

    override fun invoke(stream: OutputStream) {
        (provider as AEErsteJsonClient).jsonFactory.run {
            createGenerator(stream, JsonEncoding.UTF8)
        }.let { generator ->
            generator.writeStartObject()
            generator.writeStringField("id", id)
            generator.writeEndObject()
            generator.close()
        }
    }
}
