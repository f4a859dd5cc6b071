/*
 * Holds an empty row bound by the base class with no handler.
 */
package app.binding.list

import android.content.Context
import app.binding2.EmptyBinding

class PlaceholderViewHolder(context: Context?, binding: EmptyBinding) : BindingViewHolder(context, binding, null) {

    companion object {
        const val viewType = 0
    }
}
