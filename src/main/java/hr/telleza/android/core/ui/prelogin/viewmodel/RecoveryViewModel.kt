/*
 * Handles recovery of an existing activation. The user enters a recovery code into
 * recoveryCodeInput and supplies a new PIN, and initRecovery encrypts both with one key and IV
 * spec from createCipherParams and sends them. onIdentificationReceived then starts activation.
 * Setting the PIN ends in onPinSetSuccess, which always activates the token. UI state reaches
 * observers through the SingleLiveEvent and LiveData fields.
 */
package hr.telleza.android.core.ui.prelogin.viewmodel

import android.app.Application
import android.util.Base64
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import crypto.createCipherParams
import app.errors.EmptyErrorHandler
import javax.crypto.Cipher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import hr.telleza.android.core.ui.prelogin.activation.BaseActivationViewModel
import hr.fenlevik.mobile.smap.services.activation.android.sendRecoveryCode
import app.binding.toggle.SingleLiveEvent
import hr.telleza.android.kommons.remoting.protocol.IClient.SMAPClientException
import app.ui.util.BiometricsPreferences
import pin.Pin
import ui.widget.CountdownTimer

public class RecoveryViewModel(
    application: Application,
    preferences: BiometricsPreferences
) : BaseActivationViewModel(application, preferences) {

    /**
     * This two-way bound text starts empty, and initRecovery reads it with !!, so it must not be
     * set to null before that call.
     */
    @JvmField
    public val recoveryCodeInput: ObservableField<String> = ObservableField("")

    /**
     * submitEvent below refers to this same instance, so a value set through either name reaches
     * the same observers.
     */
    public val errorMessage3: SingleLiveEvent<Boolean> = SingleLiveEvent()

    // The user-ID form posts its submit here; the user-ID screen moves on when errorMessage3 fires.
    @JvmField
    public val submitEvent: SingleLiveEvent<Boolean> = errorMessage3

    public val loadingState: SingleLiveEvent<Any> = SingleLiveEvent()

    public val forgotTimerTick: MutableLiveData<SMAPClientException?> = MutableLiveData()

    /**
     * It starts false, and the lambda handed to forgotRecoveryCodeTimer is the only code here that
     * sets it to true.
     */
    public val isRecoveryEnabled: SingleLiveEvent<Boolean> = SingleLiveEvent(false)

    public val isCodeEntered: SingleLiveEvent<Boolean> = SingleLiveEvent(false)

    public val recoveryResult: SingleLiveEvent<Int> = SingleLiveEvent()

    public val forgotRecoveryCodeTimer: CountdownTimer = CountdownTimer { isRecoveryEnabled.value = true }

    public fun initRecovery(code: Pin) {
        // loadingState is set before encryption and sending begin.
        loadingState.value = EmptyErrorHandler

        val (ivSize, encryptionKey, ivSpec) = createCipherParams(app)

        // The PIN goes through AES/GCM and Base64 NO_WRAP, the same way NewActivationViewModel
        // encrypts its recovery code.
        val encryptedPin = Base64.encodeToString(
            code.run {
                Cipher.getInstance("AES/GCM/NoPadding").run {
                    init(Cipher.ENCRYPT_MODE, encryptionKey, ivSpec)
                    doFinal(Pin.toBytes(code))
                }
            }, Base64.NO_WRAP
        )

        // Surrounding whitespace is trimmed before UTF-8 encoding, so an input of " 12345678 " is
        // encrypted as the eight bytes of "12345678".
        val encryptedRecoveryCode = Base64.encodeToString(
            recoveryCodeInput.get()!!.trim().toString().toByteArray(Charsets.UTF_8).let { bytes ->
                Cipher.getInstance("AES/GCM/NoPadding").run {
                    init(Cipher.ENCRYPT_MODE, encryptionKey, ivSpec)
                    doFinal(bytes)
                }
            }, Base64.NO_WRAP
        )

        // Sending runs on the main dispatcher inside viewModelScope, so it is cancelled with the
        // view model, and initRecovery returns before the send completes.
        viewModelScope.launch(Dispatchers.Main) { sendRecoveryCode(ivSize, encryptedRecoveryCode, encryptedPin).await() }
    }

    // The identification code the recovery gave starts the two-phase activation, which sends the SMS.
    public fun onIdentificationReceived() {
        initActivation()
    }

    public override fun onPinSetSuccess() {
        pinErrorEvent.value = null
        finishEvent.value = true

        // There is no recovery-code step here, unlike NewActivationViewModel, so the token is
        // activated as soon as the PIN is set.
        activateToken()
    }
}
