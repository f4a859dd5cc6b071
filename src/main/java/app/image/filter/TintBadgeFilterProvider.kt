/*
 * Builds color transformations. Type 0 tints the image with the filter's color, and any other type
 * adds a notification badge dot in the badge's color. Both are ModeBitmapTransformation instances
 * whose colors are resolved through provider.primaryStore.
 */
package app.image.filter

import android.view.View

import app.di.ComponentProvider

import hr.telleza.services.ae.core.android.model.ImgFilter
import hr.telleza.services.ae.core.android.model.ImgFilterTinted
import hr.telleza.services.ae.core.ui.android.model.ImgFilterNotificationBadge

internal class TintBadgeFilterProvider(
    private val provider: ComponentProvider,
    private val type: Int
) : BaseTransformationProvider(
    when (type) {
        1 -> "ImgFilterNotificationBadge"
        else -> "ImgFilterTinted"
    }
) {

    override fun createTransformation(filter: ImgFilter, view: View?): ImageTransformation =
        when {
            type != 0 -> {
                // Mode 2 draws on the input bitmap itself rather than on a copy.
                val badge = filter as ImgFilterNotificationBadge
                ModeBitmapTransformation(
                    provider.primaryStore.resolveColor(badge.badge.color),
                    2
                )
            }
            else -> {
                val tintFilter = filter as ImgFilterTinted
                ModeBitmapTransformation(provider.primaryStore.resolveColor(tintFilter.color), 1)
            }
        }

}
