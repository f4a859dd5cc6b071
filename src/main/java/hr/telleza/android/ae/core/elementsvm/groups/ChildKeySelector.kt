/*
 * Function object that maps a validatable child to its key.
 */
package hr.telleza.android.ae.core.elementsvm.groups

import elements.ValidatableItem

internal object ChildKeySelector : (ValidatableItem) -> String {
    override fun invoke(child: ValidatableItem) = child.key
}
