/*
 * Starts two-phase activation for labelText, posting EmptyErrorHandler before the call and the
 * result after it. Success applies the returned data, while Error shows its message and raises
 * pinEvent.
 */
package hr.telleza.android.core.ui.prelogin.activation

import app.errors.EmptyErrorHandler
import app.errors.Error
import app.errors.Success
import hr.fenlevik.mobile.smap.services.activation.android.init2PhaseActivation
import hr.fenlevik.mobile.smap.services.activation.android.model.Init2PhaseActivationResult

suspend fun BaseActivationViewModel.initActivationRequest() {
    navigateEvent.postValue(EmptyErrorHandler)
    // labelText must be set, since a null value throws here.
    val result = init2PhaseActivation(app, labelText.get()!!).invoke().await()
    errorMessage.set(false)
    if (result is Success) {
        val data = result.methodResult as Init2PhaseActivationResult?
        data?.status?.let { defaultResendDelay = it.toInt() }
        applyActivationResult(data)
    } else if (result is Error) {
        messageLiveData.value = result.smapException?.message
        pinEvent.value = true
    }
    navigateEvent.postValue(result)
}
