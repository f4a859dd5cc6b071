package app.network

/**
 * Converts a response body into the form its caller reads.
 */
interface BodyConverter {
    fun convert(any: Any?): Any?
}
