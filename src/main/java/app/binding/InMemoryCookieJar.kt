package app.binding

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class InMemoryCookieJar : CookieJar {
    /**
     * Keyed by cookie name, domain and path, so a new cookie replaces only an earlier one with the same name, domain and path.
     */
    private val cookies = mutableMapOf<String, Cookie>()

    @Synchronized
    override fun loadForRequest(url: HttpUrl): MutableList<Cookie> {
        val otherCookies = mutableListOf<Cookie>()
        // Expired cookies are skipped here but never removed from the map.
        for (cookie in cookies.values.filter { it.expiresAt > System.currentTimeMillis() && it.matches(url) }) {
            otherCookies.add(cookie)
        }

        return otherCookies
    }

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        this.cookies.putAll(cookies.map { "${it.name};${it.domain};${it.path}" to it }.toMap())
    }
}
