/*
 * Drives first-time activation with an optional recovery code. The identification code is stored
 * through onIdentificationChanged, and the PIN flow ends in onPinSetSuccess. When the
 * recovery-code option is on, onRecoveryCodeOKClick first collects the code and then confirms it
 * before activating the token. After activation, tokenActivated encrypts the stored code with
 * AES/GCM and registers it. The pin field inherited from the base class is the shared state: empty
 * means no code has been defined yet.
 */
package hr.telleza.android.core.ui.prelogin.viewmodel

import android.app.Application
import android.util.Base64
import androidx.lifecycle.viewModelScope
import crypto.createCipherParams
import hr.fenlevik.mobile.smap.services.activation.android.setupRecoverCode
import pin.hasRepeatedNumbers
import pin.pinsMatch
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.prelogin.activation.BaseActivationViewModel
import java.util.regex.Pattern
import javax.crypto.Cipher
import kotlinx.coroutines.launch
import app.binding.toggle.SingleLiveEvent
import app.ui.util.BiometricsPreferences
import pin.Pin

/**
 * activationCode is mutable and is overwritten on every onIdentificationChanged call, so it holds
 * the constructor value, possibly null, until the first change.
 */
public class NewActivationViewModel(
    public var activationCode: String?,
    application: Application,
    preferences: BiometricsPreferences
) : BaseActivationViewModel(application, preferences) {

    public companion object {
        public const val DEFAULT_STATE: Int = 0

        // A scanned code is the identification code that is typed in otherwise, eight digits.
        public val QR_CODE_PATTERN: Pattern = BaseActivationViewModel.EIGHT_DIGIT_PATTERN
    }

    public val phoneInput: SingleLiveEvent<Unit> = SingleLiveEvent()

    public val tokenStatus: SingleLiveEvent<Boolean> = SingleLiveEvent()

    public val cameraFlash: SingleLiveEvent<Boolean> = SingleLiveEvent()

    public val toggleCamera: SingleLiveEvent<Boolean> = SingleLiveEvent()

    public val enableCameraPermission: SingleLiveEvent<Any> = SingleLiveEvent()

    public val howToGetRegistrationCodes: SingleLiveEvent<Any> = SingleLiveEvent()

    public val errorMessage2: SingleLiveEvent<Any> = SingleLiveEvent()

    public val loadingState: SingleLiveEvent<Any> = SingleLiveEvent()

    /**
     * The new value is assigned before an IdentificationChangedCallback built for this view model
     * is invoked, so the callback can already read the updated activationCode.
     */
    @JvmField
    public val onIdentificationChanged: (String) -> Unit = { identification ->
        activationCode = identification
        IdentificationChangedCallback(this)(identification)
    }

    public val navigationEvent: SingleLiveEvent<String> = SingleLiveEvent()

    public val recoveryErrorMessage: SingleLiveEvent<Int?> = SingleLiveEvent()

    public val recoveryCodeSet: SingleLiveEvent<Boolean> = SingleLiveEvent()

    @JvmField
    public val phoneNumberAgreement: SingleLiveEvent<Boolean> = SingleLiveEvent()

    init {
        // Further events are created here but never observed
        SingleLiveEvent<Any>()
        SingleLiveEvent<Any>()
        SingleLiveEvent<Any>()
    }

    // Once the token is active, the defined recovery code is encrypted and registered
    public override suspend fun tokenActivated() {
        super.tokenActivated()

        // An empty pin means no recovery code was defined, so activation ends here without
        // registering one.
        if (pin == Pin.EMPTY) {
            return
        }

        // The key and IV spec come from createCipherParams, and the first component, ivSize, is
        // sent Base64-encoded along with the ciphertext.
        val (ivSize, encryptionKey, ivSpec) = createCipherParams(app)

        // Cipher in GCM mode returns the ciphertext with its authentication tag appended, and
        // NO_WRAP keeps the Base64 text on a single line.
        val encryptedPin = Base64.encodeToString(
            Cipher.getInstance("AES/GCM/NoPadding").run {
                init(Cipher.ENCRYPT_MODE, encryptionKey, ivSpec)
                doFinal(Pin.toBytes(pin))
            }, Base64.NO_WRAP
        )

        // The result of setupRecoverCode is invoked and awaited, so tokenActivated does not return
        // until registration completes.
        setupRecoverCode(app, Base64.encodeToString(ivSize, Base64.NO_WRAP), encryptedPin)().await()
    }

    // The first entry defines the recovery code, the second one confirms it
    public fun onRecoveryCodeOKClick(code: Pin) {
        // Whether pin is still empty decides the step: if it is empty, this entry defines the
        // code; otherwise, the entry must match the stored one.
        val areEqual = pin == Pin.EMPTY
        if (areEqual) {
            // A rejected code leaves pin empty, so the next entry is treated as a definition
            // again.
            if (code.hasRepeatedNumbers()) {
                recoveryErrorMessage.value = R.string.registration__lbl_define_recovery_code_error_msg
            } else {
                recoveryErrorMessage.value = null

                // Storing the code makes pin non-empty, which turns the next call into the
                // confirmation step.
                pin = Pin.copyOf(code)
                recoveryCodeSet.value = true
            }
        } else if (!this.pin.pinsMatch(code)) {
            // A mismatch keeps the defined code, so the user can retry the confirmation without
            // defining the code again.
            recoveryErrorMessage.value = R.string.registration__lbl_confirm_recovery_code_error_msg
        } else {
            recoveryErrorMessage.value = null

            viewModelScope.launch {
                activateToken()
            }
        }
    }

    public override fun onPinSetSuccess() {
        pinErrorEvent.value = null
        finishEvent.value = true

        // With the recovery-code option on and the view model not yet initialized, activation is
        // left to onRecoveryCodeOKClick after a matching confirmation; otherwise, the token is
        // activated right away.
        if (initialized || !app.resources.getBoolean(R.bool.has_recovery_code_option)) {
            activateToken()
        }
    }
}
