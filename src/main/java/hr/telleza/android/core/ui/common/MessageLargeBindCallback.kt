/*
 * Puts an image loaded for a large promo message into its image view; when the result has no
 * drawable, it shows the empty carousel background from the adapter's context resources instead.
 */
package hr.telleza.android.core.ui.common

import androidx.core.content.res.ResourcesCompat
import app.image.ImageResult
import dem2.droid.rs.erste.R
import ui.widget.MessageLargeViewHolder

class MessageLargeBindCallback(private val holder: MessageLargeViewHolder,
                               private val adapter: PromoMessageAdapter) : (ImageResult) -> Unit {

    override fun invoke(result: ImageResult) {
        result.drawable?.let {
            holder.binding.iconView.setImageDrawable(it)
        } ?: holder.binding.iconView.setImageDrawable(ResourcesCompat.getDrawable(adapter.context.resources, R.drawable.bg_carousel_item_empty, null))
    }
}
