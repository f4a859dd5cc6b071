/*
 * Interactive value element that always passes validation, because valid is the constant true.
 */
package app.adaptive.bindings

import app.adaptive.Screen
import app.interactive.InteractiveElement
import hr.telleza.services.ae.core.android.model.AEInteractiveValue

class ValueElementVm(screen: Screen, model: AEInteractiveValue) : InteractiveElement(screen, model){

    val valid = true

    override fun isValid() = valid
}
