package id

import app.remoting.RequestHeaders

/**
 * Headers kept in an ordered map, readable and writable by name.
 */
interface HeaderAccessor : RequestHeaders {
    val headers: MutableMap<String, String>

    override operator fun get(key: String): String?
    operator fun set(name: String, value: String)

    override fun getHeader(key: String) = get(key)
    override fun setHeader(key: String, value: String) = set(key, value)
}
