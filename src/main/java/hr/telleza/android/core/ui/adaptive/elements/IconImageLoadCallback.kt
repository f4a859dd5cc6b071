package hr.telleza.android.core.ui.adaptive.elements

import android.graphics.drawable.StateListDrawable
import app.adaptive.bindings.IconSelectorViewHolder
import app.image.ImageDescriptor
import app.image.ImageDrawableFactory
import app.image2.load
import hr.telleza.services.ae.core.android.model.ImageInfo

internal class IconImageLoadCallback(
    private val info: ImageInfo,
    private val adapter: IconSelectorAdapter,
    private val holder: IconSelectorViewHolder
) : Function1<ImageDescriptor, Unit> {
    /**
     * Does nothing when the selected drawable is null.
     */
    override fun invoke(selectedIcon: ImageDescriptor) {
        if (selectedIcon.drawable != null) {
            ImageDrawableFactory.sharedInstance.createRequest(
                adapter.context,
                info
            ).load {
                // The first matching state wins and an empty state set matches everything, so the
                // loaded image must be added last as the fallback.
                val bg = StateListDrawable().apply {
                    addState(intArrayOf(android.R.attr.state_selected), selectedIcon.drawable)
                    addState(intArrayOf(android.R.attr.state_checked), selectedIcon.drawable)
                    addState(intArrayOf(), it.drawable)
                }
                holder.binding.iconImage.setImageDrawable(bg)
            }
        }
    }
}
