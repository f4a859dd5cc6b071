package handlers

import hr.telleza.android.ae.core.architecture.KeyValueList

/**
 * A list element that a screen it opened hands data back to: ActionReturnData pops that screen and
 * gives the list the returned pairs, together with the values of the popped screen.
 */
interface ListActionHandler {

    fun onResult(data: KeyValueList)
}
