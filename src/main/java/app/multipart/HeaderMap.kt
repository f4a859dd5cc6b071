/*
 * An insertion-ordered string header map behind HeaderAccessor; reads go straight to the map,
 * while writes go through AppUtils.putKeyValue.
 */
package app.multipart

import app.action.AppUtils
import id.HeaderAccessor

class HeaderMap : HeaderAccessor {
    override val headers = LinkedHashMap<String, String>()

    override operator fun get(key: String) = headers[key]
    override operator fun set(name: String, value: String) {
        AppUtils.putKeyValue(this, name, value)
    }
}
