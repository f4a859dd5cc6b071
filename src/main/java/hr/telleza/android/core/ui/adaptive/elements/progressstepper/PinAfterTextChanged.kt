/*
 * Analytics callback for the PIN step: on each text change it publishes "true" or "false" under
 * the step key, depending on whether the text length equals the view's validInputLength.
 */
package hr.telleza.android.core.ui.adaptive.elements.progressstepper

import android.text.Editable
import hr.telleza.services.ae.core.ui.android.model.ProgressStep
import app.adaptive.Screen

internal class PinAfterTextChanged(
    private val screen: Screen,
    private val progressStep: ProgressStep,
    private val view: PinProgressStepView
) : (Editable?) -> Unit {

    /**
     * Reads validInputLength from the view on each call; null text publishes "false".
     */
    override fun invoke(text: Editable?) {
        screen.getAnalytics().getMain().publish(
            progressStep.getKey(),
            (text != null && text.length == view.validInputLength).toString(),
            null
        )
    }
}
