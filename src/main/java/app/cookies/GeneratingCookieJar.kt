/*
 * Turns stored cookies into request-ready Cookies, with getCookies as the only entry point.
 * Because getCookies is synchronized, checking, loading and replacing cachedCookies happen as one
 * step for concurrent callers. The cache holds a single URL, so alternating between two URLs
 * reloads from persistentCookieStore on every call.
 */
package app.cookies

import android.util.Log
import app.action.AppUtils
import app.binding.toggle.NetworkClient
import reporting.ThreatMarkLogger
import app.messages.LogTags

internal class GeneratingCookieJar(val persistentCookieStore: NetworkClient) : ThreatMarkLogger {

    var cachedCookies: Cookies? = null

    override fun logTag(): String = LogTags.tagOf(this)

    override fun isDebugEnabled(): Boolean = AppUtils.enabled

    /**
     * Returns the cookies for `url`, reusing the copy cached for the last requested URL.
     *
     * Cookies with an empty value get a random 32-character value; without a device tag cookie the result has no values.
     */
    @Synchronized
    fun getCookies(url: String): Cookies = (cachedCookies?.takeIf { it.url == url }
        ?: persistentCookieStore.loadCookies(url).let { cookies ->
            val newCookies = cookies.values.entries.map { (name, currentValue) ->

                val updatedValue = if (currentValue.isNotEmpty()) {
                    currentValue
                } else {
                    val chars = ('A'..'Z') + ('a'..'z') + ('0'..'9')
                    (1..32).map { chars.random(RandomHolder.random) }
                        .joinToString("")
                        .also {
                            // The debug log names the cookie but never prints its generated value.
                            if (AppUtils.enabled) {
                                val tag = logTag()
                                "Generated a new value for cookie $name".lines().forEach { line -> Log.d(tag, line) }
                            }
                        }
                }

                name to updatedValue
            }.toMap()
            // When no device tag name is set, the first cookie whose stored value was already
            // non-empty becomes the tag; generated values never qualify because the filter reads
            // the original map.
            cookies.copy(
                values = newCookies,
                deviceTagName = cookies.deviceTagName ?: cookies.values.filter { it.value.isNotEmpty() }.keys.firstOrNull()
            ).takeIf { it.hasDeviceTag() }
                ?: Cookies(
                    url = url,
                    values = emptyMap(),
                    deviceTagName = null,
                    visitCookieMaxAgeMs = null
                )
        }.also { cachedCookies = it })

}
