/*
 * Failed remote result whose smapException passes a SMAPClientException through unchanged, wraps
 * any other exception with code 0 and its message, and keeps null as null.
 */
package app.errors

import hr.telleza.android.kommons.remoting.protocol.IClient.SMAPClientException

data class Error(val exception: Exception?) : Result() {

    val smapException = when (exception) {
        is SMAPClientException -> exception
        null -> null
        else -> SMAPClientException(0, exception.message, exception)
    }
}
