/*
 * Puts an image loaded for a promo message row into that row's icon view; when the result has no
 * drawable, the icon keeps whatever it showed before.
 */
package hr.telleza.android.core.ui.common

import android.widget.ImageView
import app.image.ImageResult
import ui.widget.CardActionModel

class MessageBindCallback(private val holder: CardActionModel) : (ImageResult) -> Unit {

    override fun invoke(result: ImageResult) {
        result.drawable?.let {
            // Square drawables, such as 48x48, are centered unscaled, while others, such as 48x32,
            // are center-cropped to fill the icon.
            holder.binding.icon.scaleType = when (it.intrinsicWidth == result.drawable?.intrinsicHeight) {
                true -> ImageView.ScaleType.CENTER
                else -> ImageView.ScaleType.CENTER_CROP
            }
            holder.binding.icon.setImageDrawable(result.drawable)
        }
    }
}
