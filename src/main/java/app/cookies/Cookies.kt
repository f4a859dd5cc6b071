/*
 * Holds one URL's cookie values and checks for the device tag cookie.
 */
package app.cookies

data class Cookies(
    val url: String,
    val values: Map<String, String>,
    val deviceTagName: String?,
    val visitCookieMaxAgeMs: Long?
) {

    fun hasDeviceTag() = values.any { it.key == deviceTagName }

}
