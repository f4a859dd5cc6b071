package com.beltetra.mobile.android.api.domain

/**
 * A fun interface, so callers can pass a lambda.
 */
fun interface CookiesListener {
    /** Callback invoked when cookies are ready. */
    fun onCookiesResult(cookies: Map<String, String>)
}
