package app.image3

import android.content.Context
import android.graphics.drawable.Drawable
import app.di.ComponentProvider
import app.image.ImageDrawableFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import a4.e_2
import e4.f_2
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.ImageURL
import q3.j_2
import q3.l_2
import q3.m_2
import q3.n_2
import java.util.ArrayList

internal class ImageUrlLoader(context: CoreUiApplication, private val provider: ComponentProvider) : BaseInputProvider("ImageURL") {
    /**
     * One builder and one options object are shared by every load, so each call reconfigures them
     * before starting its request.
     */
    private val requestBuilder: RequestBuilder<Drawable> = Glide.with(context)
            .`as`(Drawable::class.java)
    private val requestOptions = e_2()
    lateinit var imageInfo: ImageInfo

    override fun load(imageInfo: ImageInfo, context: Context, completion: (Drawable?) -> Unit) {
        // Kept on the loader so the current image info stays readable after load returns.
        this.imageInfo = imageInfo
        requestBuilder.Y = null
        requestBuilder.q(DrawableLoadListener(completion, this))
        // Only ImageURL is accepted here; any other ImageInfo throws ClassCastException.
        imageInfo as ImageURL
        requestOptions.m(imageInfo.cacheable)
        requestBuilder.a(requestOptions).apply {
            // With a blank URL no headers are built, and only the placeholder and target steps
            // run.
            imageInfo.url.takeIf { it.isNotBlank() }?.let { url ->
                // Headers come from the image parameters; a User-Agent parameter replaces the default one
                val headersBuilder = l_2()
                imageInfo.parameters?.forEach { keyValuePair ->
                    val key = keyValuePair.key
                    // A parameter with a null value is passed on as an empty string.
                    val headerFactory = m_2(keyValuePair.value ?: "")
                    val replacesUserAgent = headersBuilder.c && "User-Agent".equals(key, ignoreCase = true)
                    headersBuilder.a()
                    val factories = headersBuilder.b.getOrPut(key) { ArrayList() }
                    if (replacesUserAgent) {
                        factories.clear()
                    }
                    factories.add(headerFactory)
                    // Once headersBuilder.c is false, later User-Agent parameters are appended
                    // instead of clearing the list.
                    if (replacesUserAgent) {
                        headersBuilder.c = false
                    }
                }
                headersBuilder.a = true
                X = j_2(url, n_2(headersBuilder.b))
                Z = true
            }
            ImageDrawableFactory.createDrawable(context, provider, imageInfo.placeholder)?.let(::f)
            t(ImageTarget(), null, f_2.a)
        }
    }

    /**
     * This loader has no synchronous result; the image arrives only through the completion given
     * to load.
     */
    override fun getDrawable(context: Context, imageInfo: ImageInfo): Drawable? {
        return null
    }
}
