/*
 * Turns an ImageColor into a plain ColorDrawable. Its hexValue is resolved through the component
 * provider's primaryStore. Load hands the drawable to the callback at once, on the caller's
 * thread, while getDrawable returns the same kind of drawable directly.
 */
package app.image3

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import app.di.ComponentProvider
import provider.AdaptiveElementsProvider
import hr.telleza.services.ae.core.android.model.ImageColor
import hr.telleza.services.ae.core.android.model.ImageInfo

class ColorInputProvider(
    provider: ComponentProvider
) : BaseInputProvider(
    "ImageColor"
) {

    private val provider: AdaptiveElementsProvider = provider

    override fun load(
        info: ImageInfo,
        context: Context,
        completion: (app.image.ImageResult) -> Unit
    ) {
        // Throws ClassCastException for any other ImageInfo. Callers must pass only infos whose
        // schema type is "ImageColor".
        val color = info as ImageColor

        // The provider is cast back to ComponentProvider because primaryStore is reached through
        // that type.
        val resolver = (provider as ComponentProvider).primaryStore
        val colorValue = resolver.resolveColor(color.hexValue)

        val drawable = ColorDrawable(colorValue)

        completion(app.image.ImageResult(drawable))
    }

    override fun getDrawable(context: Context, info: ImageInfo): Drawable? {
        val color = info as ImageColor

        val resolver = (provider as ComponentProvider).primaryStore
        val colorValue = resolver.resolveColor(color.hexValue)

        return ColorDrawable(colorValue)
    }
}
