package ui.widget

import androidx.recyclerview.widget.RecyclerView
import app.binding2.ItemBinding
import hr.telleza.android.core.ui.common.PromoMessageAdapter
import hr.telleza.services.ae.core.ui.android.model.PromoMessageLarge

/**
 * Row of a large promo message; the binding's item, from which it reads the message and hands the
 * card's action to the adapter's listener.
 */
class MessageLargeViewHolder(@JvmField val adapter: PromoMessageAdapter, val binding: ItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    @JvmField
    var message: PromoMessageLarge? = null
}
