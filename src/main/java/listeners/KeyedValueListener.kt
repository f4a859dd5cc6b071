package listeners

import hr.telleza.services.ae.core.android.model.AdaptiveElement

/**
 * An element that holds other elements by key: a group or a decorator. ActionAEReplace puts new
 * elements in place of the one with the given key.
 */
interface KeyedValueListener {

    /** Replaces the element with the given key; true when one was found. */
    fun replaceByKey(key: String, value: List<AdaptiveElement>?): Boolean
}
