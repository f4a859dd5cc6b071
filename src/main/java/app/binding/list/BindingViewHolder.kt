/*
 * Base holder for list rows: bind records the element and its value, then passes this holder to
 * the layout, whose expressions read them.
 */
package app.binding.list

import android.content.Context
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import handlers.ActionHandler
import hr.telleza.services.ae.core.android.model.ListElement

abstract class BindingViewHolder(
    val context: Context?,
    private val dataBinding: ViewDataBinding,
    val actionHandler: ActionHandler?
) : RecyclerView.ViewHolder(dataBinding.root) {

    open val binding: ViewDataBinding get() = dataBinding

    open fun bind(e: ListElement?) {
        // Set before the layout variable so its expressions see the current element.
        element = e
        elementCode = element?.value
        // 6 is the data binding variable id that receives this holder
        binding.setVariable(6, this)
        binding.executePendingBindings()
    }

    var element: ListElement? = null
    var elementCode: String? = null
}
