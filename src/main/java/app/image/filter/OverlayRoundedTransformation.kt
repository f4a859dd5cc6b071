/*
 * Composites an overlay onto a bitmap, or crops it to a rounded rectangle or a circle, depending
 * on which constructor was used. For an overlay, it asks the factory from ImageFactoryHolder for a
 * loader for the overlay component. It takes a drawable from the first input provider whose schema
 * type matches and draws it at a dp offset over a copy of the input. For rounding, it fills a
 * bitmap from Glide's pool through a BitmapShader. A null input always yields null.
 */
package app.image.filter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable

import androidx.core.graphics.drawable.toBitmap
import app.action.AppUtils.dpToPx
import app.action.dpToPx
import app.image.ImageDrawableFactory
import app.image.ImageFactoryHolder
import app.image3.BaseInputProvider

import com.bumptech.glide.Glide

import hr.telleza.services.ae.core.android.model.ImgFilter
import hr.telleza.services.ae.core.android.model.ImgFilterOverlay
import hr.telleza.services.ae.core.android.model.ImgFilterRounded

internal class OverlayRoundedTransformation : ImageTransformation {

    /**
     * Set to 0 by the overlay constructor and to 1 by the rounded one; transform uses it to decide
     * which cast of filter applies.
     */
    private val mode : Int
    private val filter : ImgFilter

    constructor(filter: ImgFilterOverlay) {
        mode = 0
        this.filter = filter
    }

    constructor(filter: ImgFilterRounded) {
        mode = 1
        this.filter = filter
    }

    override fun transform(context: Context, bitmap: Bitmap?): Bitmap? {
        return when (mode) {
            0 -> {
                if (bitmap != null) {
                    val factory = ImageFactoryHolder.getFactory()

                    val overlayFilter = filter as ImgFilterOverlay
                    val component = overlayFilter.overlay
                    val loader = factory.createFactory(context, component)
                    val inputProviders = loader.inputProviders
                    // first input provider registered for the overlay's schema type supplies the drawable
                    var imageSource: Drawable? = null
                    for (i in 0 until inputProviders.size()) {
                        val inputProvider = inputProviders.valueAt(i)
                        if (component.schemaTypeName == inputProvider.schemaType) {
                            imageSource = inputProvider.getDrawable(loader.context, component)
                            break
                        }
                    }

                    // When no input provider matches, imageSource stays null and the input is
                    // returned unchanged.
                    if (imageSource != null) {
                        val overlayBitmap = imageSource.toBitmap()
                        // This is the room left beside the overlay: a 200 px wide input with a 40
                        // px overlay gives 160.
                        val calculatedOverlayBitmapWidth = bitmap.width - overlayBitmap.width
                        val calculatedOverlayBitmapHeight = bitmap.height - overlayBitmap.height

                        val overlayWidthOffset = overlayFilter.width?.let { dpToPx(it, context).toFloat() } ?: 0F
                        // takeIf yields null when alignX is 1, and the offset is then measured
                        // back from the right edge: with 160 px of room and an 8 px offset, the
                        // overlay's left edge lands at 152. For any other alignX the offset is
                        // counted from the left.
                        val calculatedOverlayBitmapWidthOffset = overlayWidthOffset.takeIf {
                            overlayFilter.alignX != 1
                        } ?: (calculatedOverlayBitmapWidth - overlayWidthOffset)
                        val overlayHeightOffset = overlayFilter.height?.let { dpToPx(it, context).toFloat() } ?: 0F
                        // The same rule applies vertically: alignY 3 measures the offset up from
                        // the bottom edge, and any other value counts down from the top.
                        val calculatedOverlayBitmapHeightOffset = overlayHeightOffset.takeIf {
                            overlayFilter.alignY != 3
                        } ?: (calculatedOverlayBitmapHeight - overlayHeightOffset)

                        // The overlay is drawn at its intrinsic size, which the offsets above
                        // assume.
                        val resizedOverlay = overlayBitmap

                        // A new bitmap with the input's size and config leaves the input
                        // untouched. Any part of the overlay that reaches past the edges is
                        // clipped.
                        val newBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config)
                        val canvas = Canvas(newBitmap)
                        canvas.drawBitmap(bitmap, 0F, 0F, null)

                        Paint().apply {
                            this.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
                        }.let {
                            canvas.drawBitmap(resizedOverlay, calculatedOverlayBitmapWidthOffset, calculatedOverlayBitmapHeightOffset, it)
                        }

                        // The input is not recycled here; TransformationChain recycles
                        // intermediate results.
                        newBitmap ?: bitmap
                    } else {
                        bitmap
                    }
                } else {
                    null
                }
            }
            else -> {
                return when {
                    bitmap == null ->
                        null

                    (filter as ImgFilterRounded).radius != null -> {
                        // The output comes from Glide's bitmap pool. The source is painted through
                        // a clamped shader, so only pixels inside the rounded rectangle are drawn
                        // and the corners stay unpainted.
                        return Glide.get(context).bitmapPool.let { bitmapPool ->
                            val newBitmap = bitmapPool.get(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
                            val canvas = Canvas(newBitmap)
                            val paint = Paint().apply { isAntiAlias = true }
                            paint.shader =  BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

                            val rect = Rect(0, 0, bitmap.width, bitmap.height)
                            val rectF = RectF(rect)

                            // Converts dp to px; the branch condition has already checked that the
                            // radius is not null.
                            val radius = dpToPx((filter as ImgFilterRounded).radius!!, context).toFloat()

                            canvas.drawRoundRect(rectF, radius, radius, paint)

                            return@let newBitmap
                        }
                    }
                    else -> {
                        return Glide.get(context).bitmapPool.let { bitmapPool ->
                            val minSize = Math.min(bitmap.width, bitmap.height)
                            val newBitmap = Bitmap.createBitmap(bitmap, (bitmap.width - minSize) / 2, (bitmap.height - minSize) / 2, minSize, minSize)
                            val outputUnpooledBitmap = bitmapPool.get(minSize, minSize, Bitmap.Config.ARGB_8888)
                            val canvas2 = Canvas(outputUnpooledBitmap)
                            val paint2 = Paint()
                            paint2.shader = BitmapShader(newBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
                            paint2.isAntiAlias = true

                            // The radius is half the square's side, so the circle touches all four
                            // edges; a 200 px square gives 100.
                            val r = newBitmap.width / 2f
                            canvas2.drawCircle(r, r, r, paint2)

                            return@let outputUnpooledBitmap
                        }
                    }
                }
            }
        }
    }
}
