/*
 * The failure case of LoginResult, carrying the client exception; toString prints
 * Error(exception=...).
 */
package app.result

import hr.telleza.android.kommons.remoting.protocol.IClient.SMAPClientException

data class ResultError(
    val exception: SMAPClientException
) : LoginResult() {

    override fun toString(): String = "Error(exception=$exception)"
}
