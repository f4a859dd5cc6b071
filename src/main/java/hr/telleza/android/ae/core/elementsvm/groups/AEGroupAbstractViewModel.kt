/*
 * Group view model whose validity flag is recomputed from children supplied by a provider lambda.
 * setChildrenProvider stores the provider, subscribes the group to each child key on the main
 * analytics channel, recomputes validity and hooks every child's parentCallback to recompute it
 * again. Events on the "MAIN" channel recompute the flag and notify observers. sendState and
 * collectData walk the children first, then publish or collect the group's own state.
 */
package hr.telleza.android.ae.core.elementsvm.groups

import app.adaptive.Screen
import elements.ElementViewModel
import elements.ValidatableItem
import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.android.ae.core.elementsvm.interactive.AEInteractiveAbstractViewModel
import hr.telleza.services.ae.core.android.model.AEGroupAbstract

/**
 * Abstract view model of a group, whose validity is derived from its children
 */
open class AEGroupAbstractViewModel(
    private val screen: Screen,
    model: AEGroupAbstract
) : AEInteractiveAbstractViewModel(screen, model) {
    var valid: Boolean = false
    /**
     * A hidden group reports invalid whatever the stored flag holds.
     */
    final override fun isValid(): Boolean = isVisible() && valid

    override fun refresh() {
        onLoad()
        valid = calculateGroupValidity()
    }

    override fun onEvent(channel: String, key: String, value: String?) {
        super.onEvent(channel, key, value)
        if (channel == "MAIN") {
            valid = calculateGroupValidity()
            notifyChange()
        }
    }

    final override fun onLoad() {
        val children = childrenProvider()
        if (children.isNotEmpty()) {
            // Child keys are spread as varargs, so one subscribe call covers all children; with no
            // children the call is skipped.
            val childKeysToSubscribe = children.asSequence().map { it.key }.toList().toTypedArray()
            screen.getAnalytics().getMain().subscribe(screen, this, *childKeysToSubscribe)
        }
    }

    /** With layout mode 0 no child may be invalid, otherwise the number of valid children must equal it */
    open fun calculateGroupValidity(): Boolean =
        with(childrenProvider().asSequence()) {
            // Example: layoutMode 2 with three children, two valid, gives true, while all three
            // valid gives false; mode 0 with no children gives true.
            when ((element as AEGroupAbstract).layoutMode) {
                0 -> !filter { !it.isValid() }.any()
                else -> filter { it.isValid() }.count() == (element as AEGroupAbstract).layoutMode
            }
        }

    /**
     * Until a provider is set this yields no children, so onLoad subscribes nothing.
     */
    private var childrenProvider: () -> List<ValidatableItem> = { emptyList() }
    final fun setChildrenProvider(value: () -> List<ValidatableItem>) {
        childrenProvider = value
        onLoad()
        valid = calculateGroupValidity()
        childrenProvider()
            .asSequence()
            .forEach {
                // This callback only updates the flag and does not call notifyChange, unlike
                // onEvent.
                it.parentCallback = { _, _ ->
                    valid = calculateGroupValidity()
                }
            }

    }

    override fun sendState(send: Boolean, dataToParse: Array<String>?) {
        if (isVisible()) {
            // Children publish before the group, so their states precede the group's own validity
            // value.
            if (send) childrenProvider().forEach {
                it.sendState(send, dataToParse)
            }
            screen.getAnalytics().getMain().publish(key, isValid().toString(), dataToParse)
        }
    }

    override fun collectData(data: KeyValueList): KeyValueList {
        childrenProvider().forEach {
            // Children that are not ElementViewModel instances, or are hidden, add nothing.
            if (it is ElementViewModel && it.isVisible()) {
                it.collectData(data)
            }
        }
        super.collectData(data)
        return data
    }

}
