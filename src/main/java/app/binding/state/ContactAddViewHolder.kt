/*
 * Add-entry row holder; it only hands its text binding to the base bind.
 */
package app.binding.state

import androidx.databinding.ViewDataBinding
import app.binding2.SimpleTextBinding

class ContactAddViewHolder(
        val adapter: ContactsAdapter,
        private val binding: SimpleTextBinding) : BindingViewHolder(binding) {

    override fun getBinding(): ViewDataBinding {
        return binding
    }
}
