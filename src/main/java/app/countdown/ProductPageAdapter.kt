/*
 * Adapter for the non-accordion product page list, inflating view_product_page rows that are bound
 * by ProductPageViewHolder.
 */
package app.countdown

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.adaptive.Screen
import app.binding2.ProductViewPageBinding
import dem2.droid.rs.erste.R

class ProductPageAdapter(screen: Screen) : BaseProductPageAdapter(screen) {


    override fun getItemCount(): Int {
        // Unlike the accordion variant, the count ignores expansion: one row per group in grouped
        // mode, otherwise one per page.
        return if (allHaveGroup()) groups.size else items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = R.layout.view_product_page
        val inflater = LayoutInflater.from(screen.requireContext())
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layout, parent, false)
        return ProductPageViewHolder(this,binding as ProductViewPageBinding)
    }

}
