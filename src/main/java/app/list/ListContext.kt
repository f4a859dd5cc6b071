/*
 * Bundles list elements, their optional pagination and the consumed key-value data into one value
 * compared by its fields.
 */
package app.list

import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.services.ae.core.android.model.LEPagination
import hr.telleza.services.ae.core.android.model.ListElement

data class ListContext(
    val elements: List<ListElement>,
    val listElements: LEPagination?,
    val consumedData: KeyValueList
)
