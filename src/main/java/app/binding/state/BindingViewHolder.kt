/*
 * Base holder for the contact list. bind stores the item, gives this holder to the layout binding
 * and flushes bindings at once. Subclasses only supply getBinding.
 */
package app.binding.state

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class BindingViewHolder(binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {

    abstract fun getBinding(): ViewDataBinding

    @JvmField
    var item: ContactItem? = null

    open fun bind(item: ContactItem) {
        this.item = item
        // 6 is the data-binding variable id that receives this holder
        getBinding().setVariable(6, this)
        getBinding().executePendingBindings()
    }
}
