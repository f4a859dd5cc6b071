/*
 * Resizes a bitmap to the filter's dp width and height. Then, for an ImageView, it only sets the
 * view's scale type from the filter's quality code. For any other non-null view, it scales or
 * center-crops the bitmap to the view's current size. A null width or height keeps the bitmap's
 * own size in that dimension. A null input gives null.
 */
package app.image.filter

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.view.View
import android.widget.ImageView

import hr.telleza.services.ae.core.android.model.ImgFilterResize

internal class ResizeTransformation(private val filter: ImgFilterResize, private val view: View?) : ImageTransformation {

    override fun transform(context: Context, bitmap: Bitmap?): Bitmap? {
        return if (bitmap == null) {
            null
        } else {
            var transformedBitmap = bitmap
            // Converts dp to px with the system display density, not the context's. The filter
            // value is converted to Int before multiplying and the product is truncated again: 48
            // at density 2.625 gives 126.
            val width = (filter.width?.toInt()?.times(Resources.getSystem().displayMetrics.density))?.toInt() ?: bitmap.width
            val height = (filter.height?.toInt()?.times(Resources.getSystem().displayMetrics.density))?.toInt() ?: bitmap.height
            // Scales only when a size differs; when both match, the input bitmap is passed on as
            // is.
            if (transformedBitmap.width != width || transformedBitmap.height != height) {
                transformedBitmap = Bitmap.createScaledBitmap(transformedBitmap, width, height, true)
            }

            val viewScaleable = view

            when (viewScaleable) {
                is ImageView ->
                    when (filter.quality) {
                        3 ->
                            viewScaleable.scaleType = ImageView.ScaleType.FIT_CENTER

                        2 ->
                            viewScaleable.scaleType = ImageView.ScaleType.FIT_START

                        4 ->
                            viewScaleable.scaleType = ImageView.ScaleType.FIT_END

                        5 ->
                            viewScaleable.scaleType = ImageView.ScaleType.CENTER

                        6 ->
                            viewScaleable.scaleType = ImageView.ScaleType.CENTER_CROP

                        7 ->
                            viewScaleable.scaleType = ImageView.ScaleType.CENTER_INSIDE

                        1 ->
                            viewScaleable.scaleType = ImageView.ScaleType.FIT_XY
                    }

                // The value of this branch is unused; control carries on to the return below.
                null ->
                    transformedBitmap

                else ->
                    if (filter.quality != null) {
                        // A view that has not been laid out yet reports 0, and the check below
                        // then skips any change.
                        val targetWidth = viewScaleable.width
                        val targetHeight = viewScaleable.height
                        val quality = filter.quality!!

                        when {
                            targetWidth <= 0 || targetHeight <= 0 -> transformedBitmap
                            transformedBitmap.width <= 0 || transformedBitmap.height <= 0 ->
                                transformedBitmap

                            else ->
                                when (quality) {
                                    1
                                    -> { // resize
                                        if (targetWidth != transformedBitmap.width || targetHeight != transformedBitmap.height) {
                                            // Stretches to the exact view size, ignoring the
                                            // aspect ratio.
                                            transformedBitmap = Bitmap.createScaledBitmap(
                                                transformedBitmap,
                                                targetWidth,
                                                targetHeight,
                                                true
                                            )
                                        }
                                    }

                                    6 -> // scaleAndCrop
                                        transformedBitmap =
                                            ThumbnailUtils.extractThumbnail(transformedBitmap, targetWidth, targetHeight)
                                    else ->
                                        Unit
                                }
                        }
                    }
            }

            // This may be the input bitmap itself when no step changed it.
            return transformedBitmap
        }
    }

}
