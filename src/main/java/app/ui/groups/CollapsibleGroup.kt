/*
 * View model for a collapsible group. On each toggle it flips an observable expanded flag,
 * animates the layout change inside the tapped view's parent and emits the model's action for the
 * new state. The view binds to expanded and observes actionHandler. secondaryAction is sent after
 * expanding and primaryAction after collapsing, and a null action sends nothing.
 */
package app.ui.groups

import android.view.View
import android.view.ViewGroup
import androidx.databinding.ObservableBoolean
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.adaptive.Screen
import app.binding.toggle.SingleLiveEvent
import hr.telleza.android.ae.core.elementsvm.groups.AEGroupAbstractViewModel
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.ui.android.model.AEGroupCollapsibleAbstract

/**
 * Expander for AEGroupCollapsibleAbstract.
 */

open class CollapsibleGroup(
    screen: Screen, model: AEGroupCollapsibleAbstract
) : AEGroupAbstractViewModel(screen, model) {

    val expanded = ObservableBoolean(model.collapsed)

    fun toggle(view: View) {
        // With no ViewGroup parent nothing happens: the flag stays as it was and no action is
        // sent.
        val container = view.parent as? ViewGroup ?: return
        expanded.set(expanded.get().not())
        val animationDuration = 100L
        val autoTransition = AutoTransition().apply { duration = animationDuration }
        TransitionManager.beginDelayedTransition(container, autoTransition)
        val action =
            if (expanded.get()) (element as AEGroupCollapsibleAbstract).secondaryAction
            else (element as AEGroupCollapsibleAbstract).primaryAction
        action?.let { actionHandler.emit(it) }
    }

    val actionHandler = SingleLiveEvent<ActionAbstract>()
}
