package app.binding.list

import android.content.Context
import androidx.databinding.ViewDataBinding
import app.binding2.TwoTextBinding

/**
 * Header row with no action handler. Binding only sets the holder variable.
 */
class HeaderViewHolder(context: Context?, private val binding4: TwoTextBinding) : BindingViewHolder(context, binding4, null) {
    override val binding: ViewDataBinding get() = binding4

    companion object {
        const val viewType = 0
    }
}
