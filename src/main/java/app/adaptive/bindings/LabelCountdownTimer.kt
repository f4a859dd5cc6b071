/*
 * Counts down in one-second ticks and on each tick rewrites an AELabelTimer view's text, replacing
 * every match of the model's replacementPattern with the remaining time formatted by the model's
 * pattern. When the count ends, it shows the formatted zero time as plain text and runs the
 * model's action on the view's screen, if there is one.
 */
package app.adaptive.bindings

import android.os.CountDownTimer
import hr.telleza.android.core.ui.adaptive.elements.AELabelTimerView
import hr.telleza.services.ae.core.android.model.StyledString
import hr.telleza.services.ae.core.ui.android.model.AELabelTimer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import app.binding.text.TextBindingAdapter

class LabelCountdownTimer(
        private val view: AELabelTimerView,
        milisInFuture: Long
) : CountDownTimer(milisInFuture, 1000) {

    /**
     * UTC makes the remaining milliseconds format as a plain duration, so 90000 ms with pattern
     * mm:ss reads 01:30 in any device time zone.
     */
    private val sdf: SimpleDateFormat =
        SimpleDateFormat((view.model as AELabelTimer).timerData.pattern, Locale.getDefault())
            .apply { timeZone = TimeZone.getTimeZone("UTC") }

    override fun onTick(millisUntilFinished: Long) {
        val labelTimerVM = view.model as AELabelTimer
        val text = labelTimerVM.text.value.replace(Regex(labelTimerVM.replacementPattern), sdf.format(Date(millisUntilFinished)))
        val tmp = StyledString(text)
        TextBindingAdapter.setStyledText(view.binding.textView, tmp)
    }

    override fun onFinish() {
        val labelTimerVM = view.model as AELabelTimer
        view.binding.textView.text = TextBindingAdapter.toSpanned(labelTimerVM.text)
                ?.replace(Regex(labelTimerVM.replacementPattern), sdf.format(Date(0)))

        labelTimerVM.action?.let {
            view.screen.handleAction(it)
        }
    }
}
