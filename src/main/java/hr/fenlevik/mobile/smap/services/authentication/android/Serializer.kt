package hr.fenlevik.mobile.smap.services.authentication.android

import com.fasterxml.jackson.core.JsonEncoding
import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.core.JsonGenerator
import java.io.OutputStream

/**
 * Writes a request body as JSON: [write] gets a generator on the body's stream.
 */
class Serializer(private val write: (JsonGenerator) -> Unit) : (OutputStream) -> Unit {
    override fun invoke(out: OutputStream) = write(JsonFactory().createGenerator(out, JsonEncoding.UTF8))
}
