/*
 * Activates the token with a copy of the confirmed PIN and an activation code made from labelText
 * followed by activationCodeInput, then reports the outcome. Any error message goes to
 * validationEvents. A payload is stored on app and sent as Success, and otherwise the error is
 * sent as Error.
 */
package hr.telleza.android.core.ui.prelogin.activation

import app.errors.Error
import app.errors.Success
import dem2.droid.rs.erste.R
import androidx.lifecycle.viewModelScope
import hr.telleza.android.kommons.remoting.protocol.IClient
import network.TokenConfig
import pin.Pin
import app.binding.timer.ActivationState

suspend fun BaseActivationViewModel.activateTokenRequest() {
    val result = app.tokenManager.activateAndLoadAsync(
        localTokenId = (app.config as TokenConfig).tokenKey,
        tokenPin = Pin.copyOf(confirmPin),
        activationCode = Pin.valueOf(labelText.get() + activationCodeInput.get()),
        coroutineScope = viewModelScope
    ).await()

    val error: IClient.SMAPClientException? = result.error
    val errorMessage =
        when (error?.statusCode) {
            // Two status codes get their own string resources, and any other error uses its own
            // message; with no error this is null, which clears the validation message.
            27 -> app.getString(R.string.registration__lbl_second_step_error_msg)
            100000010 -> app.getString(R.string.registration__lbl_error_missing_downloadid)
            else -> error?.message
        }
    validationEvents.value = errorMessage

    val activationState = result.payload as ActivationState?
    if (activationState == null) {
        // If there is neither a payload nor an error, activateEvent keeps its previous value.
        error?.let { activateEvent.value = Error(it) }
    } else {
        app.activationState = activationState
        tokenActivated()
        activateEvent.value = Success(activationState)
    }
}
