/*
 * Predicate that holds only for element view models that are visible, already validated and
 * currently invalid. Any other ValidatableItem yields false.
 */
package hr.telleza.android.ae.core.elementsvm.groups

import elements.ElementViewModel
import elements.ValidatableItem

internal object InvalidVisibleChild : (ValidatableItem) -> Boolean {
    override fun invoke(child: ValidatableItem): Boolean =
        child is ElementViewModel &&
            child.isVisible() &&
            child.isValidated() &&
            !child.isValid()
}
