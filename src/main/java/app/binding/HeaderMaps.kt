package app.binding

import app.multipart.HeaderMap
import okhttp3.Headers

/**
 * The headers of an answer as a [HeaderMap]; of a repeated name the last value stays.
 */
fun Headers.toHeaderMap() = HeaderMap().also { map -> forEach { (name, value) -> map.headers[name] = value } }
