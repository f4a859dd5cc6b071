/*
 * Builds request factories: each function returns a lambda, and each call of that lambda yields a
 * new lazy Deferred on Dispatchers.IO that runs only once the caller starts or awaits it. The
 * inline bodies fetch an AppApi client under the call's name and wrap either the response or a
 * thrown Exception in CallResult. The other functions hand their arguments to Deferred types whose
 * result is a Result.
 */
package hr.telleza.services.ae.core.ui.android

import androidx.lifecycle.LifecycleCoroutineScope
import app.errors.CallResult
import id.AppContext
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.ui.erste.ErsteApplication
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.ui.android.model.CountryDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.Deferred
import app.errors.Result
import app.remote.AppApi

/**
 * The client lookup and the ErsteApplication cast run on every call of the returned lambda and sit
 * outside the try. A provider of another type therefore throws ClassCastException at that point
 * instead of coming back as a CallResult error.
 */
fun getChartData(
    provider: CoreUiApplication,
    tag: String,
    data: List<KeyValuePair>?,
    coroutineScope: LifecycleCoroutineScope
) = {
    val service = (provider as ErsteApplication).getClient(AppApi::class, "getChartData")
    coroutineScope.async(Dispatchers.IO, CoroutineStart.LAZY) {
        try {
            CallResult(service.loadChart(tag, data))
        } catch (e: Exception) {
            // Any Exception from loadChart becomes a CallResult error, so awaiting the Deferred
            // returns it instead of rethrowing.
            CallResult(error = e)
        }
    }
}

/**
 * Lazy and on Dispatchers.IO like getChartData; the result is Success or Error, and the call is
 * repeated while the protocol handler asks for a new session.
 */
fun getPOIDetails(
    provider: CoreUiApplication,
    id: String,
    coroutineScope: LifecycleCoroutineScope
): () -> Deferred<Result> = GetPoiDetailsDeferred(provider, id, coroutineScope)

/**
 * A null digests list is passed on as empty, so GetPoisDeferred never receives null.
 */
fun getPOIs(
    provider: CoreUiApplication,
    digests: List<CountryDigest>?,
    coroutineScope: CoroutineScope
): () -> Deferred<Result> = GetPoisDeferred(provider, digests.orEmpty(), coroutineScope)

fun getPreloginData(
    provider: AppContext,
    coroutineScope: CoroutineScope
) = {
    val service = (provider as ErsteApplication).getClient(AppApi::class, "getPreloginData")
    coroutineScope.async(Dispatchers.IO, CoroutineStart.LAZY) {
        try {
            CallResult(service.loadPreloginData())
        } catch (e: Exception) {
            CallResult(error = e)
        }
    }
}

fun registerPushHandle(
    provider: CoreUiApplication,
    pushHandle: String,
    coroutineScope: CoroutineScope
) = {
    val service = (provider as ErsteApplication).getClient(AppApi::class, "registerPushHandle")
    coroutineScope.async(Dispatchers.IO, CoroutineStart.LAZY) {
        try {
            CallResult(service.notifyEvent(pushHandle))
        } catch (e: Exception) {
            CallResult(error = e)
        }
    }
}

fun requestWalletPushTokenization(
    provider: CoreUiApplication,
    tag: String,
    parameters: List<KeyValuePair>?,
    coroutineScope: CoroutineScope
): () -> Deferred<Result> = RequestWalletPushTokenizationDeferred(provider, tag, parameters.orEmpty(), coroutineScope)
