/*
 * Repeats the two-phase activation call for labelText, where a null label throws. Success applies
 * the returned data, and an error resets resendCount to 0; navigateEvent and messages are left
 * untouched.
 */
package hr.telleza.android.core.ui.prelogin.activation

import app.errors.Error
import app.errors.Success
import hr.fenlevik.mobile.smap.services.activation.android.init2PhaseActivation
import hr.fenlevik.mobile.smap.services.activation.android.model.Init2PhaseActivationResult

suspend fun BaseActivationViewModel.resendSmsRequest() {
    val result =
        init2PhaseActivation(
            app,
            labelText.get()!!
        ).invoke().await()

    if (result is Success) {
        applyActivationResult(result.methodResult as Init2PhaseActivationResult?)
    } else if (result is Error) {
        resendCount.set(0)
    }
}
