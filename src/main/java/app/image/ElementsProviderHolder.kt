package app.image

import hr.telleza.android.ae.core.image.ImageUtilsInjectLambda
import provider.AdaptiveElementsProvider

/**
 * The app's elements provider, looked up in Koin when the images first need it.
 */
object ElementsProviderHolder {
    @Suppress("UNCHECKED_CAST")
    val elementsProviderLazy: Lazy<AdaptiveElementsProvider> =
        lazy(ImageUtilsInjectLambda(ImageDrawableFactory()) as () -> AdaptiveElementsProvider)
}
