package app.image3

import android.content.Context
import android.graphics.drawable.Drawable
import app.di.ComponentProvider
import app.image.ImageDrawableFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import app.image.ImageResult
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestOptions
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.ImageURL

internal class ImageUrlLoader(context: CoreUiApplication, private val provider: ComponentProvider) : BaseInputProvider("ImageURL") {
    /**
     * One builder is shared by every load, so each call configures its own copy of it before
     * starting its request.
     */
    val requestBuilder: RequestBuilder<Drawable> = Glide.with(context)
            .`as`(Drawable::class.java)
    lateinit var imageInfo: ImageInfo

    override fun load(imageInfo: ImageInfo, context: Context, completion: (ImageResult) -> Unit) {
        // Kept on the loader so the current image info stays readable after load returns.
        this.imageInfo = imageInfo
        // Only ImageURL is accepted here; any other ImageInfo throws ClassCastException.
        imageInfo as ImageURL
        var request = requestBuilder.clone().listener(DrawableLoadListener(completion, this))
            .apply(RequestOptions().skipMemoryCache(!imageInfo.cacheable))
        // With a blank URL no headers are built, and only the placeholder and target steps run.
        imageInfo.url.takeIf { it.isNotBlank() }?.let { url ->
            // Headers come from the image parameters; a User-Agent parameter replaces the default
            // one. A parameter with a null value is passed on as an empty string.
            val headers = LazyHeaders.Builder()
            imageInfo.parameters?.forEach { headers.addHeader(it.key, it.value ?: "") }
            request = request.load(GlideUrl(url, headers.build()))
        }
        ImageDrawableFactory.createDrawable(context, provider, imageInfo.placeholder)?.let { request = request.placeholder(it) }
        request.into(ImageTarget())
    }

    /**
     * This loader has no synchronous result; the image arrives only through the completion given
     * to load.
     */
    override fun getDrawable(context: Context, imageInfo: ImageInfo): Drawable? {
        return null
    }
}
