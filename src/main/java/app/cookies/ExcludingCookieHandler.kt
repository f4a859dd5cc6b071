/*
 * Wraps a CookieHandler so one URI neither sends nor stores cookies: requests to it get an empty
 * header map and its responses are dropped, while other URIs go to the wrapped handler.
 */
package app.cookies

import java.io.IOException
import java.net.CookieHandler
import java.net.URI

internal class ExcludingCookieHandler(
    private val ignoredUri: URI,
    val wrappedCookieHandler: CookieHandler
) : CookieHandler() {

    @Throws(IOException::class)
    override fun get(uri: URI, requestHeaders: MutableMap<String, MutableList<String>>): MutableMap<String, MutableList<String>> {

        // Matching uses URI equality, so a URI differing in query or fragment passes through.
        if (uri == ignoredUri) {
            return mutableMapOf()
        }

        return wrappedCookieHandler.get(uri, requestHeaders)
    }

    @Throws(IOException::class)
    override fun put(uri: URI, responseHeaders: MutableMap<String, MutableList<String>>) {

        if (uri == ignoredUri) {
            return
        }

        return wrappedCookieHandler.put(uri, responseHeaders)
    }
}
