package app.binding.list

import android.content.Context
import androidx.databinding.ViewDataBinding
import app.adaptive.Screen
import app.binding2.ImageTextBinding

/**
 * Row whose binding receives the screen as its action handler.
 */
class ActionViewHolder(context: Context?, private val binding6: ImageTextBinding, actionHandler: Screen) : BindingViewHolder(context, binding6, actionHandler) {
    override val binding: ViewDataBinding get() = binding6

    companion object {
        const val viewType = 0
    }
}
