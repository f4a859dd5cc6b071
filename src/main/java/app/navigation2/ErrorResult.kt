/*
 * A NavigationResult holding the client exception of a failed call, printed as
 * Error(exception=...).
 */
package app.navigation2

import hr.telleza.android.kommons.remoting.protocol.IClient.SMAPClientException

data class ErrorResult(
    val exception: SMAPClientException
) : NavigationResult() {
    override fun toString(): String = "Error(exception=$exception)"
}
