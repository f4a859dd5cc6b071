/*
 * Horizontal progress bars element that uses the base view model unchanged, with no state of its
 * own.
 */
package app.adaptive.bindings

import app.adaptive.Screen
import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel
import hr.telleza.services.ae.core.ui.android.model.AEHorizontalProgressBars

class ProgressBarsVm(screen: Screen, model: AEHorizontalProgressBars) : AEAbstractViewModel(screen, model)
