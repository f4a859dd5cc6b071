package app.support

import app.errors.CallResult
import app.errors.RemoteCallDialogFragment
import app.errors.RemoteResultDialogFragment
import app.errors.Result
import hr.telleza.services.ae.core.android.model.AEScreenManager
import kotlinx.coroutines.Deferred

/** A cancelable progress dialog that runs [job] and hands the screen manager it loads to [onSuccess]. */
@JvmName("runCallDeferred")
fun BelteTraSupport.Companion.runDeferred(job: () -> Deferred<CallResult>, onSuccess: (AEScreenManager) -> Unit) =
    newDeferred(job, onSuccess, true)

fun BelteTraSupport.Companion.runDeferred(job: () -> Deferred<Result>, onSuccess: (AEScreenManager) -> Unit) =
    RemoteCallDialogFragment<AEScreenManager>().apply { jobFactory = job; this.onSuccess = onSuccess }

fun BelteTraSupport.Companion.newDeferred(job: () -> Deferred<CallResult>, onSuccess: (AEScreenManager) -> Unit, cancelable: Boolean) =
    RemoteResultDialogFragment<AEScreenManager>().apply { jobFactory = job; this.onSuccess = onSuccess; this.cancelable = cancelable }
