package app.headers

import app.cookies.Cookies
import java.net.HttpCookie

/** Reads the Set-Cookie headers of a server response into the cookies of its URL. */
object CookieHeaders {

    /**
     * deviceTagName names the device tag cookie (the server tells it in a header of its own); the
     * shortest Max-Age of the other, visit cookies is their lifetime in ms, null when none has one.
     */
    fun parse(url: String, setCookieHeaders: List<String>?, deviceTagName: String?): Cookies {
        val cookies = setCookieHeaders.orEmpty().flatMap { HttpCookie.parse(it) }
        val visitMaxAges = cookies.filter { it.name != deviceTagName && it.maxAge >= 0 }.map { it.maxAge * 1000 }
        return Cookies(url, cookies.associate { it.name to it.value }, deviceTagName, visitMaxAges.minOrNull())
    }
}
