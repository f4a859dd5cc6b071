/*
 * Children provider that always returns an empty list.
 */
package hr.telleza.android.ae.core.elementsvm.groups

import elements.ValidatableItem

internal object EmptyViewModelList : () -> List<ValidatableItem> {
    override fun invoke(): List<ValidatableItem> = emptyList()
}
