/*
 * Opens a UTF-8 JSON generator on the stream and closes it again without writing any tokens, so
 * this serializer emits no body content.
 */
package hr.telleza.services.ae.core.ui.android

import app.remote.AppService
import com.fasterxml.jackson.core.JsonEncoding
import hr.telleza.services.ae.erste.android.AEErsteJsonClient
import java.io.OutputStream

internal class GetPreloginDataSerializer
    constructor(private val provider: AppService) : (OutputStream) -> Unit {

    override fun invoke(stream: OutputStream) {
        (provider as AEErsteJsonClient).jsonFactory.run {
            createGenerator(stream, JsonEncoding.UTF8)
        }.let { generator ->
            generator.close()
        }
    }
}
