/*
 * Binds an AELabelHTML model to its screen through AEAbstractViewModel and adds no state or
 * behavior of its own.
 */
package app.adaptive.bindings

import app.adaptive.Screen
import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel
import hr.telleza.services.ae.core.ui.android.model.AELabelHTML

class LabelHtmlViewModel(
    screen: Screen,
    model: AELabelHTML
) : AEAbstractViewModel(screen, model)
