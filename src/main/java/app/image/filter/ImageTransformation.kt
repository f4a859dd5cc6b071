package app.image.filter

import android.content.Context
import android.graphics.Bitmap

/**
 * One image filter step: it turns a bitmap into the filtered one, which may be the same bitmap.
 */
interface ImageTransformation {
    fun transform(context: Context, bitmap: Bitmap?): Bitmap?
}
