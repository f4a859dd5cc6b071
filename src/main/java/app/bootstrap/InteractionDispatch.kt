package app.bootstrap

import android.view.InputEvent
import app.remote.messages.ThreatReporter

/** Hands one touch or key event of the app to the input collector of the active run. */
class InteractionDispatch(
    private val reporter: ThreatReporter,
    private val event: InputEvent,
) : () -> Unit {
    override fun invoke() {
        ThreatReporter.withActiveRuntime(reporter) { runtime ->
            runtime.inputEventListener.onNewInputEvent(event)
        }
    }
}
