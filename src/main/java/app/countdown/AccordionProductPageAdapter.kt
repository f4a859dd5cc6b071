package app.countdown

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.adaptive.Screen
import app.binding2.ProductViewBinding
import dem2.droid.rs.erste.R

class AccordionProductPageAdapter(screen: Screen) : BaseProductPageAdapter(screen) {
    var accordionExpanded = false

    /**
     * When collapsed, at most one row is shown. When accordionExpanded is set, there is one row per
     * group in grouped mode, otherwise one per page. The base expanded flag does not affect the
     * count.
     */
    override fun getItemCount(): Int {
        return when {
            accordionExpanded -> if (allHaveGroup()) groups.size else items.size
            else -> minOf(1, items.size)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = R.layout.view_accordion_product_page
        val inflater = LayoutInflater.from(screen.requireContext())
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layout, parent, false)
        return AccordionProductPageViewHolder(this, binding as ProductViewBinding)
    }

}
