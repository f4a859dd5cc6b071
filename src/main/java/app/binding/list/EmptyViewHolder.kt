/*
 * Holds a transaction row with no behaviour of its own; the base class binds each element.
 */
package app.binding.list

import android.content.Context
import app.adaptive.Screen
import app.binding2.BaseTransactionBinding

class EmptyViewHolder(context: Context?, binding: BaseTransactionBinding, actionHandler: Screen) : BindingViewHolder(context, binding, actionHandler) {

    companion object {
        const val viewType = 0
    }
}
