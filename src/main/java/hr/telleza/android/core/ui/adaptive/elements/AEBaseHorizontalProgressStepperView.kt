/*
 * Base for stepper elements: observeViewModel is final, so subclasses only supply stepperView, and
 * the base binds it to model.steps after the superclass has set up its observers.
 */
package hr.telleza.android.core.ui.adaptive.elements

import hr.telleza.android.ae.core.elementsvm.AEAbstractView
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.android.core.ui.widget.HorizontalProgressStepperView
import hr.telleza.services.ae.core.ui.android.model.AEHorizontalProgressStepper
import app.adaptive.Screen
import app.adaptive.bindings.ProgressStepperVm

abstract class AEBaseHorizontalProgressStepperView<MODEL : AEHorizontalProgressStepper, VIEW_MODEL: ProgressStepperVm>(
    screen: Screen,
    model: MODEL
) : AEAbstractView<MODEL, VIEW_MODEL>(screen, model) {
    abstract val stepperView: HorizontalProgressStepperView

    final override fun observeViewModel() {
        super.observeViewModel()
        // The cast requires the screen to be an AEScreenFragment; any other Screen throws
        // ClassCastException here.
        stepperView.bind((screen as AEScreenFragment<*, *>).factory, model.steps)
    }
}
