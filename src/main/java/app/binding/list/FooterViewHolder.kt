/*
 * Holds the load-more row at the list's end; it has no action handler, so its layout receives only
 * this holder.
 */
package app.binding.list

import android.content.Context
import androidx.databinding.ViewDataBinding
import app.binding2.ElementLeLoadMoreBinding

class FooterViewHolder(context: Context?, private val loadMoreBinding: ElementLeLoadMoreBinding) : BindingViewHolder(context, loadMoreBinding, null) {
    override val binding: ViewDataBinding get() = loadMoreBinding

    companion object {
        const val viewType = 0
    }
}
