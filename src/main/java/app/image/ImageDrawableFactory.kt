/*
 * Turns the three shown ImageInfo variants into Drawables and lazily keeps one shared
 * ImageProviderRegistry. Any other ImageInfo, or null, yields a null drawable.
 */
package app.image

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.Base64
import app.action.AppUtils
import app.image.filter.TintBadgeFilterProvider
import app.di.ComponentProvider
import app.image.registry.ImageProviderRegistry
import provider.AdaptiveElementsProvider
import hr.telleza.services.ae.core.android.model.ImageColor
import hr.telleza.services.ae.core.android.model.ImageEmb
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.ImageRes
import org.koin.core.component.KoinComponent

class ImageDrawableFactory : KoinComponent {

    companion object {

        private var registry: ImageProviderRegistry? = null

        @JvmStatic
        fun createDrawable(context: Context, elements: AdaptiveElementsProvider, image: ImageInfo?): Drawable? {
            return when (image) {
                is ImageRes -> AppUtils.getDrawableByName(context, image.name)
                is ImageEmb -> {
                    // Base64.DEFAULT decoding throws IllegalArgumentException on bad input. If the
                    // bytes are not a decodable image, BitmapFactory returns null and the
                    // BitmapDrawable wraps no bitmap.
                    val bytes = Base64.decode(image.data, Base64.DEFAULT)
                    BitmapDrawable(context.resources, BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
                }
                is ImageColor -> {
                    // The cast throws ClassCastException unless the provider also implements
                    // ComponentProvider.
                    val factory = elements as ComponentProvider
                    // The hex string is resolved through the primary store rather than parsed
                    // directly.
                    ColorDrawable(factory.primaryStore.resolveColor(image.hexValue))
                }
                else -> null
            }
        }

        /**
         * Cria sob demanda e devolve o registro compartilhado de provedores de imagem.
         */
        @JvmStatic
        fun getSharedInstance(): ImageProviderRegistry {
            // The elements provider is looked up and cast on every call, even after the registry
            // already exists.
            val elements = ElementsProviderHolder.elementsProviderLazy.value as ComponentProvider
            val application = elements.application
            // The registry is built on the first call only. Later calls return the same object
            // with its single tint-badge transformation.
            if (registry == null) {
                registry = ImageProviderRegistry(elements, application).apply {
                    addTransformation(TintBadgeFilterProvider(elements, 1))
                }
            }
            return registry!!
        }
    }

}
