/*
 * Turns a CallResult into callbacks: a non-null payload goes to onSuccess and wins over any error,
 * otherwise the error goes to onFailure or, without one, to an ErrorListener on the application
 * context or else the activity. With both null the dialog only dismisses, and a null result leaves
 * it open.
 */
package app.errors

import hr.telleza.android.kommons.stub.BaseJobExecutor

class RemoteResultDialogFragment<RETURN_TYPE : Any> : BaseJobExecutor<RETURN_TYPE, CallResult>() {

    companion object {
        const val defaultMode = 0
    }

    override fun shouldRetry(result: CallResult?): Boolean {
        // Retry only when authHelper exists and approves this result.
        return authHelper?.checkAndResetOnResult(result) ?: false
    }

    override fun applyResult(result: CallResult?) {
        if (result == null) return
        val payload = result.payload
        val error = result.error
        if (payload != null)
            @Suppress("UNCHECKED_CAST")
            onSuccess?.invoke(payload as RETURN_TYPE)
        else if (error != null && onFailure != null)
            onFailure?.invoke(error)
        else if (error != null && onFailure == null)
            (activity?.applicationContext as? ErrorListener ?: activity as? ErrorListener)?.onError(error)

        dismissAllowingStateLoss()
    }
}
