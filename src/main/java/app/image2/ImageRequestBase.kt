/*
 * Base for image requests that keep a context, optional image info and resource id. Each instance
 * takes a unique, increasing id from a shared atomic counter. load hands the factory's drawable to
 * the callback.
 */
package app.image2

import android.content.Context
import android.graphics.drawable.Drawable
import hr.telleza.android.ae.core.image.factory.glide.GlideResponseFactory
import hr.telleza.services.ae.core.android.model.ImageInfo
import java.util.concurrent.atomic.AtomicInteger

abstract class ImageRequestBase(val context: Context, val imageInfo: ImageInfo?) {
    var resourceId: Int? = null

    // Tells this request's answers from those of older requests for the same view.
    val requestId = nextRequestId.incrementAndGet()

    companion object {
        private val nextRequestId = AtomicInteger()

        @JvmStatic
        fun load(responseFactory: GlideResponseFactory, callback: ((Drawable?) -> Unit)) {
            responseFactory.loadImage(null) { callback(it.drawable) }
        }
    }
}
