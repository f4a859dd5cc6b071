package app.image

import android.graphics.drawable.Drawable

/**
 * What an image load hands to its callback: the drawable, or the error that stopped it.
 */
class ImageResult @JvmOverloads constructor(
    var drawable: Drawable? = null,
    val error: Throwable? = null
)
