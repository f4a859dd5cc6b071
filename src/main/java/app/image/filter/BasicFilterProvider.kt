/*
 * Maps an integer type to a schema type name and builds the matching transformation for a filter:
 * opacity, overlay, resize or rounded corners.
 */
package app.image.filter

import android.view.View
import hr.telleza.services.ae.core.android.model.ImgFilter
import hr.telleza.services.ae.core.android.model.ImgFilterOpacity
import hr.telleza.services.ae.core.android.model.ImgFilterOverlay
import hr.telleza.services.ae.core.android.model.ImgFilterResize
import hr.telleza.services.ae.core.android.model.ImgFilterRounded

/**
 * Equality comes from the name passed here, so two instances with the same type compare equal.
 */
internal class BasicFilterProvider(private val type: Int) : BaseTransformationProvider(
    when (type) {
        1 -> "ImgFilterOverlay"
        2 -> "ImgFilterResize"
        3 -> "ImgFilterRounded"
        else -> "ImgFilterOpacity"
    }
) {

    override fun createTransformation(filter: ImgFilter, view: View?): ImageTransformation =
        when (type) {
            // Each cast throws ClassCastException unless the filter is the class that matches this
            // provider's type.
            1 -> OverlayRoundedTransformation(filter as ImgFilterOverlay)
            2 -> ResizeTransformation(filter as ImgFilterResize, view)
            0 -> {
                // Opacity reuses mode 0 of ModeBitmapTransformation, with opacity as the percent.
                ModeBitmapTransformation(
                    (filter as ImgFilterOpacity).opacity,
                    0
                )
            }
            else -> OverlayRoundedTransformation(filter as ImgFilterRounded)
        }

}
