/*
 * Writes a single-field UTF-8 JSON object. For example, pushHandle "h" gives {"pushHandle":"h"}.
 * The generator is closed afterwards, which flushes the output.
 */
package hr.telleza.services.ae.core.ui.android

import app.remote.AppService
import com.fasterxml.jackson.core.JsonEncoding
import hr.telleza.services.ae.erste.android.AEErsteJsonClient
import java.io.OutputStream

internal class RegisterPushHandleSerializer
    constructor(
        private val provider: AppService,
        private val pushHandle: String
    ) : Function1<OutputStream, Unit> {

    override fun invoke(stream: OutputStream) {
        (provider as AEErsteJsonClient).jsonFactory.run {
            createGenerator(stream, JsonEncoding.UTF8)
        }.let { generator ->
            generator.writeStartObject()
            generator.writeStringField("pushHandle", pushHandle)
            generator.writeEndObject()
            generator.close()
        }
    }
}
