/*
 * Job-executor dialog that turns a Result into callbacks: a Success hands its methodResult, cast
 * to RETURN_TYPE, to onSuccess, and an Error hands smapException to onFailure or, without one, to
 * an ErrorListener found on the application context or else the activity. Whether to retry is left
 * to authHelper, false when it is absent, and a null result returns before dismissing.
 */
package app.errors

import hr.telleza.android.kommons.stub.BaseJobExecutor

class RemoteCallDialogFragment<RETURN_TYPE : Any> : BaseJobExecutor<RETURN_TYPE, Result>() {

    companion object {

        const val defaultMode = 0
    }

    override fun shouldRetry(result: Result?): Boolean {
        return authHelper?.checkAndResetOnError(result) ?: false
    }

    override fun applyResult(result: Result?) {
        if (result == null) return
        if (result is Success) {
            @Suppress("UNCHECKED_CAST")
            onSuccess?.invoke(result.methodResult as RETURN_TYPE)
        }
        else if (result is Error) {
            if(onFailure != null)
                onFailure?.invoke(result.smapException!!)
            else
                (activity?.applicationContext as? ErrorListener ?: activity as? ErrorListener)?.onError(result.smapException!!)
        }
        dismissAllowingStateLoss()
    }
}
