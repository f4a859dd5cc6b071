/*
 * Header row holder; it only hands its text binding to the base class's bind.
 */
package app.binding.state

import androidx.databinding.ViewDataBinding
import app.binding2.TextBinding

class HeaderViewHolder(private val binding: TextBinding)
    : BindingViewHolder(binding) {

    override fun getBinding(): ViewDataBinding {
        return binding
    }
}
