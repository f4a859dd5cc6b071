/*
 * A CountDownTimer ticking every second, whose kind picks the behaviour. Kind 0 waits 3000 ms,
 * then runs a callback. Kind 1 emits true to loginEnabled on a TokenLoginViewModel when it ends.
 * Any other kind posts a bold "mm:ss" countdown text to a BaseActivationViewModel on each tick and
 * marks the timer finished at the end. target holds the object that kind needs and is cast back in
 * onTick and onFinish.
 */
package ui.widget

import android.app.Application
import android.graphics.Typeface
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import app.login.token.TokenLoginViewModel
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.prelogin.activation.BaseActivationViewModel
import hr.telleza.android.core.ui.prelogin.viewmodel.TokenViewModel
import org.joda.time.Duration

class CountdownTimer : CountDownTimer {
    private val target: Any
    private val kind: Int

    /**
     * The kind passed must match the model's real type, because both callbacks cast target by
     * kind.
     */
    constructor(model: TokenViewModel, millisInFuture: Long, kind: Int) : super(millisInFuture, 1000) {
        this.kind = kind
        target = model
    }


    constructor(onFinishCallback: () -> Unit) : super(3000L, 1000) {
        kind = 0
        target = onFinishCallback
    }

    override fun onTick(millisUntilFinished: Long) {
        when (kind) {
            1, 0 -> {}
            else -> {
                // Example: 125000 ms gives standardMinutes 2 and standardSeconds 125, and 125 % 60
                // is 5, so the text ends in "02:05".
                val duration = if (millisUntilFinished == 0L) Duration.ZERO else Duration(millisUntilFinished)
                (target as BaseActivationViewModel).run {
                    val timerText = getApplication<Application>().getString(
                        R.string.registration__lbl_second_step_timer_msg,
                        "%02d:%02d".format(duration.standardMinutes, duration.standardSeconds % 60)
                    )
                    val builder = SpannableStringBuilder(timerText)
                    val length = builder.length
                    // The last five characters hold the "mm:ss" countdown.
                    builder.setSpan(StyleSpan(Typeface.BOLD), length - 5, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    tokenEvent.emit(builder)
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onFinish() {
        when (kind) {
            // Kind 0 is the one the 3-second constructor sets, so its callback runs once after
            // 3000 ms.
            0 -> (target as () -> Unit)()
            1 -> (target as TokenLoginViewModel).loginEnabled.emit(true)
            else -> (target as BaseActivationViewModel).run {
                timerFinished.set(true)
                resendStarted = false
            }
        }
    }
}
