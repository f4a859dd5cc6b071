/*
 * Holds the state and events of the token activation screens: the typed identification code, the
 * SMS resend countdown and the two-step PIN definition. Observers get results through observable
 * fields and single-shot LiveData events, and the request functions run as coroutines in
 * viewModelScope on the main dispatcher. A server result goes through applyActivationResult, which
 * stores it, publishes its attempt count and builds the countdown timer that startResendTimer
 * later starts. PIN entry fills confirmPin on the first pass and compares against it on the
 * second, and subclasses decide what follows through onPinSetSuccess.
 */
package hr.telleza.android.core.ui.prelogin.activation

import pin.hasRepeatedNumbers
import pin.pinsMatch
import android.app.Application
import android.app.KeyguardManager
import android.content.Context
import android.view.inputmethod.EditorInfo
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import app.result.ClearEvent
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.prelogin.viewmodel.RecoveryViewModel
import hr.telleza.android.core.ui.prelogin.viewmodel.TokenViewModel
import hr.telleza.android.core.ui.watch.WatchSync
import hr.telleza.android.kommons.remoting.protocol.auth.KommonAuthJobs
import hr.fenlevik.mobile.smap.services.activation.android.model.Init2PhaseActivationResult
import app.binding.toggle.SingleLiveEvent
import ui.widget.CountdownTimer
import java.util.regex.Pattern
import pin.Pin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.util.BiometricsPreferences
import app.errors.EmptyErrorHandler
import androidx.lifecycle.viewModelScope

abstract class BaseActivationViewModel(application: Application, val preferences: BiometricsPreferences) : TokenViewModel(application) {

    companion object {

        /**
         * Used with matches(), so the whole input must be exactly eight ASCII digits: "12345678"
         * passes, while "1234567" and "123456789" fail.
         */
        val EIGHT_DIGIT_PATTERN: Pattern = Pattern.compile("([0-9]{8})")

        /** Shows the confirmation dialog for enabling biometrics. */
        fun showEnableBiometricsDialog(viewModel: RecoveryViewModel) {
            // The dialog gets a no-op handler, so any authentication error it reports is ignored
            // here.
            val onAutenticationError: (Int) -> Unit = {}
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                launchEnableBiometricsDialog(viewModel, onAutenticationError)
            }
        }
    }

    /** Awaits the key registration for the activated token, then syncs the token with the watch. */
    open suspend fun tokenActivated() {
        // Registration is awaited first, so the watch sync only runs after it completes; if the
        // awaited call throws, the sync is skipped.
        KommonAuthJobs.registerNewHMACKeyAsync(app, app, viewModelScope).await()
        WatchSync.syncToken(app)
    }

    @JvmField var activationResult: Init2PhaseActivationResult? = null

    var resendStarted = false
    var initialized = false
    /**
     * Only applyActivationResult creates it, and startResendTimer uses it directly, so calling
     * startResendTimer first throws UninitializedPropertyAccessException.
     */
    lateinit var timer: CountdownTimer
    /**
     * Seconds used when the result carries no status; onResendSMSClick also writes it into the
     * stored result.
     */
    var defaultResendDelay = 0
    /**
     * Wall-clock milliseconds at which the resend wait ends, set by startResendTimer.
     */
    var resendDeadline = 0L

    var pin: Pin = Pin.EMPTY
    var confirmPin: Pin = Pin.EMPTY

    val labelText = ObservableField("")

    @JvmField val activationCodeInput = ObservableField("")
    val navigateEvent = SingleLiveEvent<Any>()
    @JvmField val messageLiveData = MutableLiveData<Any>()
    @JvmField val errorMessage = ObservableField<Boolean>()
    val pinEvent = SingleLiveEvent<Any>()
    @JvmField val resendCount = ObservableInt(0)
    @JvmField val timerFinished = ObservableBoolean(false)
    val tokenEvent = SingleLiveEvent<CharSequence>()

    val codeValid = SingleLiveEvent<Boolean>()
    @JvmField val validationEvents = MutableLiveData<Any>()

    abstract fun onPinSetSuccess()

    @JvmField val countdownText = ObservableField<Boolean>()

    @JvmField val loadingEvent = SingleLiveEvent<Any>()

    @JvmField val resendEvent = SingleLiveEvent<Any>()

    @JvmField val onActivationChanged = ActivationChangedHandler(this)

    val pinErrorEvent = SingleLiveEvent<Int?>()

    val pinStepCompleted = SingleLiveEvent<Boolean>()

    val finishEvent = SingleLiveEvent<Any>()

    val activateEvent = SingleLiveEvent<Any>()

    @JvmField val biometricsAvailable = SingleLiveEvent<Boolean>(false)

    fun initActivation() {

        viewModelScope.launch(Dispatchers.Main) { initActivationRequest() }
    }

    /**
     * The code form's submit: the typed identification code starts the two-phase activation, as a
     * scanned one does.
     */
    fun submit() {
        // The code is copied before the request is launched, so labelText already holds the code
        // being submitted.
        labelText.set(activationCodeInput.get())
        initActivation()
    }

    fun onImeAction(actionId: Int) {
        // Only Next and Done from the keyboard trigger validation; any other action id is ignored.
        if (actionId == EditorInfo.IME_ACTION_NEXT ||
            actionId == EditorInfo.IME_ACTION_DONE
        ) {
            val enteredActivationCode = activationCodeInput.get()
            validateCode(enteredActivationCode)
        }
    }

    fun validateCode(enteredActivationCode: String?) {
        // A null input posts nothing, so codeValid keeps its previous value; a result is posted
        // and reaches observers on a later main-thread pass.
        if (enteredActivationCode == null) return
        val matcher = EIGHT_DIGIT_PATTERN.matcher(enteredActivationCode)
        val isValidCode = matcher.matches()
        codeValid.postValue(isValidCode)
    }

    fun onActivationSuccessClick() {

        val context: Context = app
        val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

        val devicePinRequired = context.resources.getBoolean(R.bool.require_device_pin_set)

        // This check comes before the biometrics branch, so an unsecured device is stopped even
        // when biometrics are available.
        if (devicePinRequired && !keyguardManager.isDeviceSecure) {
            biometricsBlockedEvent.postValue(true)
            return

        }

        // A null value counts like false and falls through to the direct login path.
        if (biometricsAvailable.value == true) {
            pinSetEvent.postValue(true)
            return
        }

        // The confirmation PIN is wiped before activationSuccessLogin runs, so the earlier entry
        // is not kept.
        confirmPin.clear()
        uiEvents.postValue(ClearEvent)

        viewModelScope.launch(Dispatchers.Main) { activationSuccessLogin() }
    }

    fun onPinEntered(enteredPin: Pin) {
        // First pass: confirmPin is still empty, so this entry becomes the reference, and a
        // rejected entry leaves it empty so the user stays on this step.
        if (confirmPin == Pin.EMPTY) {
            if (enteredPin.hasRepeatedNumbers()) {
                pinErrorEvent.postValue(R.string.registration__lbl_define_pin_repeated_numbers_error_msg)
            } else {
                // A null value tells observers to clear any shown error.
                pinErrorEvent.postValue(null)
                confirmPin = Pin.copyOf(enteredPin)
                pinStepCompleted.postValue(true)
            }
        } else {
            // Second pass: a mismatch keeps confirmPin, so only the confirmation is retried.
            if (!confirmPin.pinsMatch(enteredPin)) {
                pinErrorEvent.postValue(R.string.registration__lbl_confirm_pin_error_msg)
            } else {
                onPinSetSuccess()
            }
        }
    }


    /**
     * Computed once when the view model is built. It is true only when a preferred algorithm
     * exists and canAuthenticate returns 0, and later device changes are not reflected.
     */
    @JvmField val biometricsEnabled2 = SingleLiveEvent<Boolean>(
        initialValue = app.tokenManager.biometricsManager.hasPreferredAlgorithm(app) &&
                app.biometricChecker.manager.canAuthenticate(15) == 0
    )
    val pinSetEvent = SingleLiveEvent<Boolean>()
    val biometricsBlockedEvent = SingleLiveEvent<Boolean>(initialValue = false)

    fun onResendSMSClick() {
        // The stored status is overwritten with the default delay, so the rebuilt countdown and
        // the deadline use it. With no stored result, applyActivationResult gets null and resets
        // resendCount to 0.
        activationResult?.status = defaultResendDelay
        applyActivationResult(activationResult)
        startResendTimer()
        viewModelScope.launch(Dispatchers.Main) { resendSmsRequest() }
    }

    fun applyActivationResult(result: Init2PhaseActivationResult?) {
        activationResult = result
        resendCount.set(result?.attempts ?: 0)
        // A running timer is kept. A new one is built only when none exists yet or the last one
        // finished, and only from a non-null result that has a status.
        if ((!::timer.isInitialized || timerFinished.get()) && result != null) {
            result.status?.let {
                // Status is in seconds, so 30 gives 30 * 1000 - 1 = 29,999 ms.
                timer = CountdownTimer(this, it.toLong() * 1000 - 1, 2)
            }
        }
    }

    fun startResendTimer() {
        timerFinished.set(false)
        // With status 30 and a current time of T, the deadline becomes T + 30,000 ms.
        resendDeadline = System.currentTimeMillis() + (activationResult?.status
            ?: defaultResendDelay) * 1000

        timer.start()
        resendStarted = true
    }

    fun activateToken() {
        // The event is posted before the request coroutine is launched.
        activateEvent.postValue(EmptyErrorHandler)
        viewModelScope.launch(Dispatchers.Main) { activateTokenRequest() }
    }

    override fun onCleared() {
        // Both PINs are wiped when the view model is discarded.
        pin.clear()
        confirmPin.clear()
    }

}
