/*
 * Holds the input state and one-shot events shared by the token screens. A change to pinInput or
 * codeInput recomputes valid. A screen sets activeTimer, and each run call acts on it: OTP
 * publishes a newly generated code on otp, TIMEOUT emits timerReset and then timerFinished true,
 * and any other value, null included, only logs.
 */
package hr.telleza.android.core.ui.mtoken

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.binding.toggle.SingleLiveEvent
import logging.Logger
import app.widget.ActionRunnable
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.kommons.app.TokenHolder

class MTokenViewModel(application: Application) : AndroidViewModel(application), ActionRunnable {
    val otpRequest = SingleLiveEvent<Any>()
    val otp = SingleLiveEvent<CharArray>()
    val copyClicks = SingleLiveEvent<Boolean>()
    val timerStarted = SingleLiveEvent<Any>()
    val timerReset = SingleLiveEvent<Any>()
    val pinSubmitted = SingleLiveEvent<Any>()
    val otpRequested = SingleLiveEvent<Any>()
    val pinInput = MutableLiveData<String>()
    val codeInput = MutableLiveData<String>()
    /**
     * Emits only after one of the inputs is set while the mediator has an active observer.
     */
    val valid = MediatorLiveData<Boolean>().apply {
        addSource(pinInput) { value = isValid() }
        addSource(codeInput) { value = isValid() }
    }
    val otpErrors = SingleLiveEvent<Any>()
    val closeEvent = SingleLiveEvent<Any>()
    private val extraEvent = SingleLiveEvent<Any>()
    val app = getApplication<CoreUiApplication>()
    val timerFinished = SingleLiveEvent<Boolean>()

    /**
     * The PIN must have exactly the MAC length that the activation state reports for the
     * configured channel, and the code must have 1 to 8 characters; a null input counts as length
     * 0. Example: a required length of 6 and PIN "12345" gives false, and no activation state
     * always gives false.
     */
    private fun isValid(): Boolean {
        val input = pinInput.value
        val pinLen = input?.length ?: 0
        val requiredPinLen = app.activationState?.let {
            it.getMacLength(app.tokenConfig.macAppChannel)
        }
        val isPinValid = if (requiredPinLen == null) false else pinLen == requiredPinLen

        val codeInput = codeInput.value
        val codeLen = codeInput?.length ?: 0
        val requiredCodeLen = 1..8
        val isCodeValid = codeLen in requiredCodeLen

        return isPinValid && isCodeValid
    }

    /** The timer the token screen runs: the OTP's refresh, the MDS code's or the screen's timeout. */
    enum class ActiveTimer { OTP, MDS, TIMEOUT }

    /**
     * Null until a screen assigns it; OTPFragment sets OTP.
     */
    @JvmField var activeTimer: ActiveTimer? = null

    /** The unlocked token the OTP screen reads its code and remaining seconds from. */
    @JvmField val tokenHolder = TokenHolder(app)

    // The scan screen's choices: the OTP or MDS option, the QR action and the option's check box.
    @JvmField val otpSelectedEvent = SingleLiveEvent<Boolean>()
    @JvmField val mdsSelectedEvent = SingleLiveEvent<Boolean>()
    @JvmField val qrButtonEvent = SingleLiveEvent<Boolean>()
    @JvmField val checkBoxChecked = SingleLiveEvent<Boolean>()

    override fun run() {
        when (activeTimer) {
            // Without an activation state no code is published.
            ActiveTimer.OTP -> app.activationState?.let { otp.value = it.generateOtp(null).digits }
            ActiveTimer.TIMEOUT -> {
                timerReset.value = null
                timerFinished.value = true
            }
            else -> Logger.log("unknown timer currenctly active")
        }
    }
}
