/*
 * Runs the recovery-code activation request. It encodes keyBytes as Base64 without line breaks,
 * awaits initRecoveryCodeActivation and always publishes the result to loadingState. On Success it
 * puts the identification code into labelText and then calls onIdentificationReceived. On Error it
 * posts the exception to forgotTimerTick.
 */
package hr.telleza.android.core.ui.prelogin.viewmodel

import android.util.Base64
import app.errors.Error
import app.errors.Result
import app.errors.Success
import hr.fenlevik.mobile.smap.services.activation.android.initRecoveryCodeActivation
import hr.fenlevik.mobile.smap.services.activation.android.model.InitRecoveryCodeActivationResult

class RecoveryCodeInitialization(
	private val viewModel: RecoveryViewModel,
	private val keyBytes: ByteArray,
	private val userId: String,
	private val recoveryCode: String) {

	suspend fun run() {
		with(viewModel) {
			appConfig.also {
				val key = Base64.encodeToString(keyBytes, Base64.NO_WRAP)
				val msg: Result = initRecoveryCodeActivation(app, key, userId, recoveryCode)().await()
				loadingState.value = msg
				if (msg is Success) {
					// Throws if methodResult is not an InitRecoveryCodeActivationResult.
					labelText.set((msg.methodResult as InitRecoveryCodeActivationResult).identificationCode)
					onIdentificationReceived()
				} else if (msg is Error) {
					forgotTimerTick.value = msg.smapException
				}
			}
		}
	}
}
