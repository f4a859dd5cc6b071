/*
 * Wraps a rounded group model in the base group view model and adds no behaviour of its own.
 */
package app.ui.groups

import app.adaptive.Screen
import hr.telleza.android.ae.core.elementsvm.groups.AEGroupAbstractViewModel
import hr.telleza.services.ae.core.ui.android.model.AEGroupRounded

class RoundedGroup(
    screen: Screen, model: AEGroupRounded
) : AEGroupAbstractViewModel(screen, model)
