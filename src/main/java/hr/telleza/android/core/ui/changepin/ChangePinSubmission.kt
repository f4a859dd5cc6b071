/*
 * Submits a PIN change from ChangePinViewModel. busy is set to Loading, and a failed local old-PIN
 * check ends with ErrorResult. Otherwise the token manager changes the PIN, and busy becomes
 * Success or ErrorResult.
 */
package hr.telleza.android.core.ui.changepin

import androidx.lifecycle.viewModelScope
import app.navigation2.ErrorResult
import app.navigation2.Loading
import app.navigation2.Success
import app.binding.timer.ActivationState

internal suspend fun ChangePinViewModel.changePin() {
    busy.value = Loading
    val error = checkOldPin()
    if (error != null){
        busy.value = ErrorResult(error)
        return
    }
    val app = this.app
    val (tokenResult, clientException) = app.tokenManager.changeTokenPinAsync(app.tokenConfig.tokenKey, oldPin, newPin, viewModelScope).await()
    // The session is overwritten with the result, so a failed change leaves it null.
    app.activeKeySession = tokenResult as ActivationState?
    if (tokenResult != null) {
        busy.value = Success
    } else if (clientException != null) {
        busy.value = ErrorResult(clientException)
    }
}
