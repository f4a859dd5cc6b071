/*
 * Tracks a recovery code through two steps, defining it and then confirming it. The first OK click
 * stores a code unless it has repeated numbers, and each later click must match the stored code.
 * Every outcome is reported through single-shot live events. resetRecoveryCode encrypts the stored
 * code with AES/GCM using parameters from createCipherParams, Base64-encodes the ciphertext and
 * the application key, and posts the setupRecoverCode result. If it runs before a code is defined,
 * it encrypts Pin.EMPTY.
 */
package hr.telleza.android.core.ui.staticscreens.resetrecovery

import android.annotation.SuppressLint
import android.app.Application
import android.util.Base64
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.services.ae.core.ui.android.model.ActionResetRecovery
import hr.fenlevik.mobile.smap.services.activation.android.setupRecoverCode
import app.binding.toggle.SingleLiveEvent
import pin.Pin
import crypto.createCipherParams
import pin.hasRepeatedNumbers
import pin.pinsMatch
import javax.crypto.Cipher
import kotlinx.coroutines.launch

class ResetRecoveryViewModel(
    application: Application, val data: ActionResetRecovery
) : AndroidViewModel(application) {
    private val appConfig by lazy { getApplication<CoreUiApplication>().appConfig }
    private val app by lazy { getApplication<CoreUiApplication>() }

    /**
     * Pin.EMPTY means no code is defined yet, and onRecoveryCodeOKClick uses that to decide
     * between defining and confirming.
     */
    var recoveryCode: Pin = Pin.EMPTY
    val titleLiveData = SingleLiveEvent<Boolean>()
    val resultLiveData = SingleLiveEvent<Any?>()
    val errorMessageLiveData = SingleLiveEvent<Int?>()
    val codeDefinedLiveData = SingleLiveEvent<Boolean>()
    val codeConfirmedLiveData = SingleLiveEvent<Boolean>()

    @SuppressLint("GetInstance", "ApplySharedPref")
    fun resetRecoveryCode() {
        viewModelScope.launch {
            // This destructures into the raw application key bytes, the AES key and the parameter
            // spec used to initialise the cipher.
            val (applicationKey, secretKey, paramSpec) = createCipherParams(app)
            val cipher: Cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, paramSpec)

            // NO_WRAP produces one line with no line breaks for both encoded values sent to the
            // service.
            val pinB64 = Base64.encodeToString(
                cipher.doFinal(Pin.toBytes(recoveryCode)),
                Base64.NO_WRAP
            )
            val application = app
            // Makes sure the app configuration is initialised before the service call
            appConfig
            val applicationKeyB64 = Base64.encodeToString(
                applicationKey,
                Base64.NO_WRAP
            )
            // await suspends the coroutine, and viewModelScope resumes it on the main thread, so
            // assigning value directly is allowed.
            resultLiveData.value = setupRecoverCode(
                application,
                applicationKeyB64,
                pinB64
            ).invoke().await()
        }
    }

    fun onRecoveryCodeOKClick(recoveryCode: Pin) {
        // While the stored code is empty, this click defines the code. Otherwise it confirms the
        // stored code.
        if (this.recoveryCode == Pin.EMPTY) {
            if (recoveryCode.hasRepeatedNumbers())
                errorMessageLiveData.value =
                    R.string.registration__lbl_define_recovery_code_error_msg
            else {
                errorMessageLiveData.value = null
                // The view model keeps its own copy instead of the caller's instance.
                this.recoveryCode = Pin.copyOf(recoveryCode)
                codeDefinedLiveData.value = true
            }
        } else {
            if (this.recoveryCode.pinsMatch(recoveryCode))
                errorMessageLiveData.value = null
            else {
                errorMessageLiveData.value =
                    R.string.registration__lbl_confirm_recovery_code_error_msg
                // Returning here leaves the stored code unchanged, so another confirmation attempt
                // is checked against the same code.
                return
            }
            codeConfirmedLiveData.value = true
            viewModelScope.launch {
            }
        }
    }
}
