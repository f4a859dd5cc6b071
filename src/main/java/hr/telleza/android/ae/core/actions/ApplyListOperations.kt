/*
 * Applies each list operation carried by an ActionLEOperation to the list store, in order, and
 * dispatches on the operation's type string to the matching ItemListener callback. Replace passes
 * the new elements, delete passes element ids, and insert calls onItemsChanged or onItemsFiltered
 * depending on whether a key is set.
 */
package hr.telleza.android.ae.core.actions

import elements.ElementViewModel
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionLEOperation
import hr.telleza.services.ae.core.android.model.ListOperationDelete
import hr.telleza.services.ae.core.android.model.ListOperationInsert
import hr.telleza.services.ae.core.android.model.ListOperationReplace
import app.listeners.ItemListener

fun applyListOperations(
    action: ActionAbstract,
    listStore: ElementViewModel,
) {
    (action as ActionLEOperation).operations.forEach { operation ->
        when (operation.type) {
            "ListOperationReplace" -> {
                // The type string, not the object's class, picks this cast, so a mismatch throws.
                // Unknown type strings fall through and are skipped. listStore must implement
                // ItemListener.
                operation as ListOperationReplace
                (listStore as ItemListener).onEmpty(operation.listElements)
            }
            "ListOperationDelete" -> {
                operation as ListOperationDelete
                (listStore as ItemListener).onItemsRemoved(operation.elementIdList)
            }
            "ListOperationInsert" -> {
                operation as ListOperationInsert
                // A local val lets the compiler smart-cast key to non-null in the else branch.
                val key = operation.key

                if (key == null) {
                    // Without a key only positions 0 and 1 apply
                    when (operation.position) {
                        // Position 1 passes true as the flag and position 0 passes false. Any
                        // other position drops the operation.
                        0, 1 -> {
                            (listStore as ItemListener).onItemsChanged(
                                operation.listElements,
                                operation.position == 1,
                            )
                        }
                        else -> Unit
                    }
                } else {
                    // With a key only positions 2 and 3 apply
                    when (operation.position) {
                        // Position 3 passes true and position 2 passes false. For example, a keyed
                        // insert at position 1 does nothing.
                        2, 3 -> {
                            (listStore as ItemListener).onItemsFiltered(
                                operation.listElements,
                                key,
                                operation.position == 3,
                            )
                        }
                        else -> Unit
                    }
                }
            }
        }
    }
}
