/*
 * Builds a two-state icon for an icon-selector row once the selected-state drawable arrives. It
 * loads the item's normal image through the shared ImageDrawableFactory, then sets both images on
 * the holder's icon as a StateListDrawable. A null drawable does nothing, so the icon keeps its
 * previous image.
 */
package hr.telleza.android.core.ui.adaptive.elements

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import app.adaptive.bindings.IconSelectorViewHolder
import app.image.ImageDrawableFactory
import app.image2.ImageRequestBase
import hr.telleza.services.ae.core.android.model.ImageInfo

internal class IconImageLoadCallback(
    private val info: ImageInfo,
    private val adapter: IconSelectorAdapter,
    private val holder: IconSelectorViewHolder
) : Function1<Drawable?, Unit> {
    override fun invoke(selectedIcon: Drawable?) {
        if (selectedIcon != null) {
            ImageRequestBase.load(ImageDrawableFactory.getSharedInstance().createFactory(
                adapter.context,
                info
            )) {
                // States match in order, and the empty set matches anything, so it must come last.
                // Selected or checked rows show selectedIcon; all others show the loaded image.
                val bg = StateListDrawable().apply {
                    addState(intArrayOf(android.R.attr.state_selected), selectedIcon)
                    addState(intArrayOf(android.R.attr.state_checked), selectedIcon)
                    addState(intArrayOf(), it)
                }
                holder.binding.icon.setImageDrawable(bg)
            }
        }
    }
}
