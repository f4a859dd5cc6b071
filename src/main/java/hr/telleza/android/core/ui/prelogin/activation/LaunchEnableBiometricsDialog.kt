/*
 * Launches a coroutine that authenticates with the confirmed PIN. On success it turns on
 * biometrics for both login and payment, then loads the banking login target. On failure it emits
 * ResultError and passes the status code to callback.
 */
package hr.telleza.android.core.ui.prelogin.activation

import app.result.ClearEvent
import app.result.ResultError
import hr.telleza.android.core.ui.prelogin.LoginType
import hr.telleza.android.core.ui.utils.TokenUtils.authenticateAsync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun CoroutineScope.launchEnableBiometricsDialog(
    viewModel: BaseActivationViewModel,
    callback: (Int) -> Unit
) {
    launch {
        val result =
            authenticateAsync(
                viewModel.app,
                viewModel.confirmPin,
                GlobalScope,
                onCancelBiometric = { viewModel.uiEvents.value = ClearEvent }
            ).await()

        val error = result.error
        if (error == null) {
            viewModel.preferences.setBiometricsLogin(true)
            viewModel.preferences.setBiometricsPayment(true)
            viewModel.loadLoginTarget(LoginType.banking)
        } else {
            viewModel.uiEvents.value = ResultError(error)
            callback(error.statusCode)
        }
    }
}
