/*
 * Binds an AELabelTimer model to its screen through AEAbstractViewModel and adds no fields or
 * methods.
 */
package app.adaptive.bindings

import app.adaptive.Screen
import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel
import hr.telleza.services.ae.core.ui.android.model.AELabelTimer

class LabelTimerViewModel(
        screen: Screen,
        model: AELabelTimer
) : AEAbstractViewModel(screen, model)
