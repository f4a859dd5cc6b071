package app.errors

import af.j_2
import af.l_2
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody

class JsonRequestBody(private val outputFunc: (j_2) -> Unit) : RequestBody() {

    override fun contentType(): MediaType? {
        return "application/json".toMediaType()
    }

    /**
     * Length is the RequestBody default, -1. The sink is closed once outputFunc returns.
     */
    override fun writeTo(sink: l_2) {
        val buffer = sink.l0()
        outputFunc(buffer)
        sink.close()
    }
}
