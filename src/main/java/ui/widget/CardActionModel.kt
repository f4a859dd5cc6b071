package ui.widget

import androidx.recyclerview.widget.RecyclerView
import app.binding2.ButtonTextBinding
import hr.telleza.android.core.ui.common.PromoMessageAdapter
import hr.telleza.services.ae.core.ui.android.model.PromoMessage

/**
 * Row of a small promo message; the card binding reads the message and hands its actions to the
 * adapter's listener.
 */
class CardActionModel(val adapter: PromoMessageAdapter, val binding: ButtonTextBinding) :
    RecyclerView.ViewHolder(binding.root) {

    var message: PromoMessage? = null
}
