/*
 * Function object that forwards each SMAPClientException to the non-auth activity's onError.
 */
package hr.telleza.android.core.ui.base

import hr.telleza.android.kommons.remoting.protocol.IClient.SMAPClientException

internal class NonAuthErrorCallback(private val activity: NonAuthBaseActivity) : (SMAPClientException) -> Unit {
    override fun invoke(exception: SMAPClientException) {
        activity.onError(exception)
    }
}
