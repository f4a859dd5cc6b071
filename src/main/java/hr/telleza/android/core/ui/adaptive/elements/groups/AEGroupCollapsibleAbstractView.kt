/*
 * Base for collapsible group views: subclasses supply the collapsible view model, and binding
 * forwards each action its handler emits to the screen after the base group binding has run.
 */
package hr.telleza.android.core.ui.adaptive.elements.groups

import app.adaptive.Screen
import app.ui.groups.CollapsibleGroup
import hr.telleza.android.ae.core.elementsvm.groups.AEGroupAbstractView
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.ui.android.model.AEGroupCollapsibleAbstract

abstract class AEGroupCollapsibleAbstractView<MODEL: AEGroupCollapsibleAbstract,
        VIEW_MODEL: CollapsibleGroup>(screen: Screen, model: MODEL):
    AEGroupAbstractView<MODEL, VIEW_MODEL>(screen, model) {

    /**
     * Read once per bind; the action subscription is made on whatever instance this returns.
     */
    abstract fun getCollapsibleViewModel(): VIEW_MODEL

    override fun bind() {
        super.bind()
        // Actions emitted by the group are handled by the screen
        getCollapsibleViewModel().actionHandler.observeScreen(screen) { action: ActionAbstract ->
            screen.handleAction(action)
        }
    }
}
