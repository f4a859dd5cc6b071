/*
 * Binds an action row; its ImageTextBinding is exposed as the holder's binding, so the base bind
 * sets and runs that layout's variables.
 */
package app.binding.list

import android.content.Context
import androidx.databinding.ViewDataBinding
import app.adaptive.Screen
import app.binding2.ImageTextBinding

class ActionViewHolder(context: Context?, private val actionBinding: ImageTextBinding, actionHandler: Screen) : BindingViewHolder(context, actionBinding, actionHandler) {
    override val binding: ViewDataBinding get() = actionBinding

    companion object {
        const val viewType = 0
    }
}
