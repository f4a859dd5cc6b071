/*
 * Builds drawables from three kinds of ImageInfo, chosen by kind: linear gradients, named drawable
 * resources and base64-embedded image data. Load and getDrawable follow the same steps for each
 * kind. Load reports failures as an error ImageResult, while getDrawable logs them and returns
 * null. Kind also fixes the schemaType, so the registry only routes matching infos here.
 */
package app.image3

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.Base64
import app.action.AppUtils
import logging.Logger
import hr.telleza.services.ae.core.android.model.ImageEmb
import hr.telleza.services.ae.core.android.model.ImageGradientLinear
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.ImageRes
import java.io.ByteArrayInputStream

/**
 * Kind 1 maps to gradients and kind 2 to resources. Every other value, including 0, maps to
 * embedded data.
 */
class DrawableInputProvider(private val kind: Int) : BaseInputProvider(
    when (kind) {
        1 -> "ImageGradientLinear"
        2 -> "ImageRes"
        else -> "ImageEmb"
    }
) {

    // Makes a rectangular linear gradient with one color stop per entry in linear.colors.
    private fun createGradientDrawable(linear: ImageGradientLinear): GradientDrawable {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT)
        gradientDrawable.setShape(GradientDrawable.RECTANGLE)

        // Missing or unparsable colors fall back to white
        gradientDrawable.setColors(linear.colors.map { item: String? ->
            (if (item != null) {
                try {
                    Color.parseColor(item)
                } catch (e: Exception) {
                    Logger.logError(e, "Error parsing color $item")
                    null
                }
            } else {
                null
            }) ?: Color.WHITE
        }.toIntArray())

        // The direction is the index of the orientation, from TOP_BOTTOM round to TL_BR; an
        // unlisted one falls back to TOP_BOTTOM.
        gradientDrawable.orientation = GradientDrawable.Orientation.values().getOrNull(linear.direction)
            ?: GradientDrawable.Orientation.TOP_BOTTOM

        return gradientDrawable
    }

    override fun load(
        info: ImageInfo,
        context: Context,
        completion: (app.image.ImageResult) -> Unit
    ) {
        // This switch must agree with the schema type chosen in the constructor; otherwise the
        // cast below throws ClassCastException.
        when (kind) {
            1 -> {
                val linear = info as ImageGradientLinear
                completion(
                    app.image.ImageResult(
                        drawable = createGradientDrawable(
                            linear
                        )
                    )
                )
            }
            2 -> {
                val res = info as ImageRes
                // Only Resources.NotFoundException is turned into an error result; any other
                // exception from the lookup propagates to the caller.
                try {
                    val drawable =
                        AppUtils.getDrawableByName(context, res.name)
                    completion(app.image.ImageResult(drawable = drawable))
                } catch (e: Resources.NotFoundException) {
                    completion(app.image.ImageResult(error = e))
                }
            }
            else -> {
                val emb = info as ImageEmb
                try {
                    val data = emb.data
                    // Malformed base64 makes Base64.decode throw IllegalArgumentException, which
                    // is caught below and reported as an error result.
                    val decodedString = Base64.decode(data, Base64.DEFAULT)
                    val byteArrayInputStream = ByteArrayInputStream(decodedString)
                    // If the bytes do not decode as an image, this returns null rather than
                    // throwing. The callback then gets a result with a null drawable and no error.
                    val drawable = Drawable.createFromResourceStream(
                        context.resources,
                        null,
                        byteArrayInputStream,
                        null
                    )
                    completion(app.image.ImageResult(drawable = drawable))
                } catch (e: IllegalArgumentException) {
                    completion(app.image.ImageResult(error = e))
                } catch (e: Resources.NotFoundException) {
                    completion(app.image.ImageResult(error = e))
                }
            }
        }
    }

    // Mirrors load step for step, except that failures are logged and null is returned.
    override fun getDrawable(context: Context, info: ImageInfo): Drawable? {
        return when (kind) {
            1 -> {
                val linear = info as ImageGradientLinear
                createGradientDrawable(linear)
            }
            2 -> {
                val res = info as ImageRes
                try {
                    AppUtils.getDrawableByName(context, res.name)
                } catch (e: Resources.NotFoundException) {
                    Logger.logError(e, "Error getting drawable")
                    null
                }
            }
            else -> {
                val emb = info as ImageEmb
                try {
                    val data = emb.data
                    val decodedString = Base64.decode(data, Base64.DEFAULT)
                    val byteArrayInputStream = ByteArrayInputStream(decodedString)
                    Drawable.createFromResourceStream(
                        context.resources,
                        null,
                        byteArrayInputStream,
                        null
                    )
                } catch (e: IllegalArgumentException) {
                    Logger.logError(e, "Error fetching drawable")
                    null
                } catch (e: Resources.NotFoundException) {
                    Logger.logError(e, "Error fetching drawable")
                    null
                }
            }
        }
    }
}
