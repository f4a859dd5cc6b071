package util

import android.util.Base64

/**
 * Helpers of the SDK's cookie store. Its class also stands as the type a server error body is
 * parsed into by NetworkClient.logResponse.
 */
object Utils {

    /** The bytes as one line of Base64, so that a stored value can be compared as a string. */
    fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)
}
