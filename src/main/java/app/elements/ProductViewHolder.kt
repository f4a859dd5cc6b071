/*
 * Pairs a product page's binding with its adapter and holds an expanded flag the bound layout can
 * observe.
 */
package app.elements

import androidx.databinding.ObservableBoolean
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ProductViewBinding

class ProductViewHolder(
    val adapter: ProductPagesAdapter,
    val binding: ProductViewBinding
) : RecyclerView.ViewHolder(binding.root) {

    val expanded = ObservableBoolean()
}
