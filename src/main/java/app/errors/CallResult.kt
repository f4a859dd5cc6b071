package app.errors

import hr.telleza.android.kommons.remoting.protocol.IClient.SMAPClientException

/**
 * The payload of a remote call or its error; callers write CallResult(payload) and CallResult(error = e).
 */
class CallResult(val payload: Any? = null, error: Exception? = null) {

    // A token SDK error keeps its code; other exceptions are wrapped with code 0 and their
    // message. A null error stays null.
    val error: SMAPClientException? = when (error) {
        is SMAPClientException -> error
        is hr.telleza.android.tokenbasesdk.exceptions.TokenException -> app.action.AppUtils.toSmapException(error)
        null -> null
        else -> SMAPClientException(0, error.message, error)
    }

    operator fun component1() = payload
    operator fun component2() = error
}
