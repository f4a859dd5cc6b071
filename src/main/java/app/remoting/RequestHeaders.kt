package app.remoting

/**
 * Named protocol headers of one call: the session protocol puts them before the call and reads
 * the answer's headers after it.
 */
interface RequestHeaders {
    fun getHeader(key: String): String?
    fun setHeader(key: String, value: String)

    // A header without a value is left out.
    fun put(key: String, value: String?) {
        if (value != null) setHeader(key, value)
    }

    operator fun get(key: String): String? = getHeader(key)
}
