package ui.widget

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * The one row a promo list shows while it has no messages.
 */
class PlaceholderViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
