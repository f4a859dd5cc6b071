/*
 * Binds an AELabel model to its screen through AEAbstractViewModel and adds no state of its own.
 */
package app.adaptive.bindings

import app.adaptive.Screen
import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel
import hr.telleza.services.ae.core.ui.android.model.AELabel

class LabelViewModel(
        screen: Screen,
        model: AELabel
) : AEAbstractViewModel(screen, model)
