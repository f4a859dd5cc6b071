package hr.telleza.android.kommons.remoting.protocol.auth

import app.remoting.RequestHeaders

/**
 * The session protocol around each client call: it puts the client and session headers before
 * the call and reads the answer's headers after it.
 */
interface IClientAuthenticator {
    fun addSessionHeader(headers: RequestHeaders, methodName: String)
    fun addClientHeaders(headers: RequestHeaders, methodName: String)
    fun handleResponseHeaders(headers: RequestHeaders, methodName: String, e: Exception?)

    fun onCallStarted(client: RequestHeaders, methodName: String) {
        addClientHeaders(client, methodName)
        addSessionHeader(client, methodName)
    }

    fun onCallFinished(client: RequestHeaders, methodName: String, e: Exception?) =
        handleResponseHeaders(client, methodName, e)

    // The authentication service opens the session, so its calls carry only the client headers.
    fun beginCall(client: RequestHeaders, methodName: String) = addClientHeaders(client, methodName)

    fun endCall(client: RequestHeaders, methodName: String, e: Exception?) = onCallFinished(client, methodName, e)

    // A challenge belongs to a session, so that call adds the session header as well.
    fun traceCall(client: RequestHeaders, methodName: String) = addSessionHeader(client, methodName)
}
