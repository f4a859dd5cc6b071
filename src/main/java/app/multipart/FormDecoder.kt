/*
 * Reads the whole source as UTF-8 during construction and splits it into URL-decoded name-value
 * pairs; for example, "a=1&b=x%20y" maps a to "1" and b to "x y", and a repeated name keeps its
 * last value.
 */
package app.multipart

import okhttp3.Headers
import okio.buffer
import java.net.URLDecoder

class FormDecoder(val headers: Headers, content: TimeoutSource, size: Int) {
    val body = content.buffer().readUtf8()

    fun parseForm() = body.split("&").map {
        it.split("=").let {
            it[0] to URLDecoder.decode(it[1], "UTF-8")
        }
    }.toMap()
}
