package hr.telleza.android.core.ui.changepin

import androidx.lifecycle.viewModelScope
import app.navigation2.ErrorResult
import app.navigation2.Loading
import app.navigation2.Success

internal suspend fun ChangePinViewModel.changePin() {
    busy.value = Loading
    // A failed old-PIN check ends the submission before any token is requested.
    val error = checkOldPin()
    if (error != null){
        busy.value = ErrorResult(error)
        return
    }
    val app = getApp()
    val (tokenResult, clientException) = app.tokenManager.changeTokenPinAsync(app.config.tokenKey, oldPin, newPin, viewModelScope).await()
    // The session is replaced by the result even when it is null.
    app.activeKeySession = tokenResult
    if (tokenResult != null) {
        busy.value = Success
    } else if (clientException != null) {
        busy.value = ErrorResult(clientException)
    }
}
