/*
 * Bundles everything needed to start the SDK into one immutable value. The context, target url,
 * trust manager and cookie callback are required. The bandwidth cap, basic-auth credentials, key
 * file name, logging flag and disabled collectors fall back to defaults. Kotlin callers can use
 * the constructor with named arguments, but Java cannot see Kotlin default arguments, so the
 * companion exposes static from overloads. Each overload forwards a different subset of the
 * optional values and leaves the rest at their defaults, always in the order context, url, then
 * maxKbps, credentials, keyFilename and loggingEnabled as present, then trustManager and callback.
 */
package com.beltetra.mobile.android.api.domain

import android.content.Context
import javax.net.ssl.TrustManager

/**
 * As a data class, two instances with equal fields compare equal, and copy() can change one option
 * while keeping the others. trustManager and callback have no defaults, so they must be named
 * whenever an earlier defaulted parameter is skipped.
 */
data class StartParameters(
    val context: Context,
    val url: String,
    val maxKbps: Int = DEFAULT_MAX_KBPS,
    val httpBasicAuthCredentials: HttpBasicAuthCredentials = HttpBasicAuthCredentials(),
    val keyFilename: String = DEFAULT_KEY_FILENAME,
    val loggingEnabled: Boolean = false,
    val disabledCollectors: List<Collector> = listOf(),
    val trustManager: TrustManager,
    val callback: CookiesListener,
) {
    /**
     * The sixteen from overloads cover every subset of maxKbps, httpBasicAuthCredentials,
     * keyFilename and loggingEnabled, including the empty one. They are told apart by parameter
     * type (Int, HttpBasicAuthCredentials, String, Boolean), so no two subsets clash; for example,
     * from(ctx, url, "k.pem", tm, cb) resolves to the keyFilename overload because its third
     * argument is a String.
     */
    companion object {
        /**
         * Used whenever the caller passes no maxKbps; this class neither checks nor interprets the
         * value.
         */
        private const val DEFAULT_MAX_KBPS = -1
        /**
         * Key file name used when none is given; this class only stores the name and does not open
         * the file.
         */
        private const val DEFAULT_KEY_FILENAME = "tmSdkKey.pem"

        @JvmStatic
        fun from(context: Context, url: String, trustManager: TrustManager, callback: CookiesListener): StartParameters {
            return StartParameters(context, url, trustManager = trustManager, callback = callback)
        }

        @JvmStatic
        fun from(context: Context, url: String, maxKbps: Int, trustManager: TrustManager, callback: CookiesListener): StartParameters {
            return StartParameters(context, url, maxKbps = maxKbps, trustManager = trustManager, callback = callback)
        }

        @JvmStatic
        fun from(context: Context, url: String, httpBasicAuthCredentials: HttpBasicAuthCredentials, trustManager: TrustManager, callback: CookiesListener): StartParameters {
            return StartParameters(context, url, httpBasicAuthCredentials = httpBasicAuthCredentials, trustManager = trustManager, callback = callback)
        }

        @JvmStatic
        fun from(context: Context, url: String, keyFilename: String, trustManager: TrustManager, callback: CookiesListener): StartParameters {
            return StartParameters(context, url, keyFilename = keyFilename, trustManager = trustManager, callback = callback)
        }

        @JvmStatic
        fun from(context: Context, url: String, loggingEnabled: Boolean, trustManager: TrustManager, callback: CookiesListener): StartParameters {
            return StartParameters(context, url, loggingEnabled = loggingEnabled, trustManager = trustManager, callback = callback)
        }

        /**
         * Two-value overloads start here; for example, passing maxKbps and credentials leaves
         * keyFilename as tmSdkKey.pem and logging off.
         */
        @JvmStatic
        fun from(context: Context, url: String, maxKbps: Int, httpBasicAuthCredentials: HttpBasicAuthCredentials, trustManager: TrustManager, callback: CookiesListener): StartParameters {
            return StartParameters(context, url, maxKbps = maxKbps, httpBasicAuthCredentials = httpBasicAuthCredentials, trustManager = trustManager, callback = callback)
        }

        @JvmStatic
        fun from(context: Context, url: String, maxKbps: Int, keyFilename: String, trustManager: TrustManager, callback: CookiesListener): StartParameters {
            return StartParameters(context, url, maxKbps = maxKbps, keyFilename = keyFilename, trustManager = trustManager, callback = callback)
        }

        @JvmStatic
        fun from(context: Context, url: String, maxKbps: Int, loggingEnabled: Boolean, trustManager: TrustManager, callback: CookiesListener): StartParameters {
            return StartParameters(context, url, maxKbps = maxKbps, loggingEnabled = loggingEnabled, trustManager = trustManager, callback = callback)
        }

        @JvmStatic
        fun from(context: Context, url: String, httpBasicAuthCredentials: HttpBasicAuthCredentials, keyFilename: String, trustManager: TrustManager, callback: CookiesListener): StartParameters {
            return StartParameters(context, url, httpBasicAuthCredentials = httpBasicAuthCredentials, keyFilename = keyFilename, trustManager = trustManager, callback = callback)
        }

        @JvmStatic
        fun from(context: Context, url: String, httpBasicAuthCredentials: HttpBasicAuthCredentials, loggingEnabled: Boolean, trustManager: TrustManager, callback: CookiesListener): StartParameters {
            return StartParameters(context, url, httpBasicAuthCredentials = httpBasicAuthCredentials, loggingEnabled = loggingEnabled, trustManager = trustManager, callback = callback)
        }

        @JvmStatic
        fun from(context: Context, url: String, keyFilename: String, loggingEnabled: Boolean, trustManager: TrustManager, callback: CookiesListener): StartParameters {
            return StartParameters(context, url, keyFilename = keyFilename, loggingEnabled = loggingEnabled, trustManager = trustManager, callback = callback)
        }

        /**
         * Three-value overloads start here; each omits exactly one of the four optional values,
         * which then takes its default.
         */
        @JvmStatic
        fun from(context: Context, url: String, maxKbps: Int, httpBasicAuthCredentials: HttpBasicAuthCredentials, keyFilename: String, trustManager: TrustManager, callback: CookiesListener): StartParameters {
            return StartParameters(context, url, maxKbps = maxKbps, httpBasicAuthCredentials = httpBasicAuthCredentials, keyFilename = keyFilename, trustManager = trustManager, callback = callback)
        }

        @JvmStatic
        fun from(context: Context, url: String, maxKbps: Int, httpBasicAuthCredentials: HttpBasicAuthCredentials, loggingEnabled: Boolean, trustManager: TrustManager, callback: CookiesListener): StartParameters {
            return StartParameters(context, url, maxKbps = maxKbps, httpBasicAuthCredentials = httpBasicAuthCredentials, loggingEnabled = loggingEnabled, trustManager = trustManager, callback = callback)
        }

        @JvmStatic
        fun from(context: Context, url: String, httpBasicAuthCredentials: HttpBasicAuthCredentials, keyFilename: String, loggingEnabled: Boolean, trustManager: TrustManager, callback: CookiesListener): StartParameters {
            return StartParameters(context, url, httpBasicAuthCredentials = httpBasicAuthCredentials, keyFilename = keyFilename, loggingEnabled = loggingEnabled, trustManager = trustManager, callback = callback)
        }

        @JvmStatic
        fun from(context: Context, url: String, maxKbps: Int, keyFilename: String, loggingEnabled: Boolean, trustManager: TrustManager, callback: CookiesListener): StartParameters {
            return StartParameters(context, url, maxKbps = maxKbps, keyFilename = keyFilename, loggingEnabled = loggingEnabled, trustManager = trustManager, callback = callback)
        }

        /**
         * Passes all four optional values explicitly; disabledCollectors still takes its empty
         * default.
         */
        @JvmStatic
        fun from(context: Context, url: String, maxKbps: Int, httpBasicAuthCredentials: HttpBasicAuthCredentials, keyFilename: String, loggingEnabled: Boolean, trustManager: TrustManager, callback: CookiesListener): StartParameters {
            return StartParameters(context, url, maxKbps = maxKbps, httpBasicAuthCredentials = httpBasicAuthCredentials, keyFilename = keyFilename, loggingEnabled = loggingEnabled, trustManager = trustManager, callback = callback)
        }
    }
}
