/*
 * Holds a two-text header row with no action handler, exposing its TwoTextBinding to the base
 * bind.
 */
package app.binding.list

import android.content.Context
import androidx.databinding.ViewDataBinding
import app.binding2.TwoTextBinding

class HeaderViewHolder(context: Context?, private val headerBinding: TwoTextBinding) : BindingViewHolder(context, headerBinding, null) {
    override val binding: ViewDataBinding get() = headerBinding

    companion object {
        const val viewType = 0
    }
}
