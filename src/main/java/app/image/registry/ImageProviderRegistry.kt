/*
 * Registers image input providers and transformation providers once, when the object is built.
 * Each call to createFactory then hands both sparse arrays, the provider and the request's
 * ImageInfo to a new GlideResponseFactory. Inputs are keyed by the hash of their schema type, so a
 * later provider with the same schema type replaces an earlier one.
 */
package app.image.registry

import android.content.Context
import androidx.collection.SparseArrayCompat
import app.di.ComponentProvider
import provider.AdaptiveElementsProvider
import app.image.filter.BaseTransformationProvider
import app.image.filter.BasicFilterProvider
import app.image.filter.TintBadgeFilterProvider
import app.image3.BaseInputProvider
import app.image3.ColorInputProvider
import app.image3.DrawableInputProvider
import app.image3.ImageUrlLoader
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.services.ae.core.android.model.ImageInfo

class ImageProviderRegistry(
    provider: ComponentProvider,
    application: CoreUiApplication
) {
    /**
     * Storing the ComponentProvider under this type compiles only because ComponentProvider is an
     * AdaptiveElementsProvider.
     */
    private val provider: AdaptiveElementsProvider = provider
    /**
     * The starting capacity of 4 is smaller than the five inputs registered below, so the array
     * grows.
     */
    private val inputs = SparseArrayCompat<BaseInputProvider>(4)
    private val transformations = SparseArrayCompat<BaseTransformationProvider>(4)

    init {
        addInput(
            ColorInputProvider(provider)
        )
        addInput(
            DrawableInputProvider(2)
        )
        addInput(
            ImageUrlLoader(application, provider)
        )
        // With kind 0, DrawableInputProvider takes the "ImageEmb" schema type. Kind 2 took
        // "ImageRes" and kind 1 takes "ImageGradientLinear", so each of the three keys is
        // distinct.
        addInput(
            DrawableInputProvider(0)
        )
        addInput(
            DrawableInputProvider(1)
        )
        addTransformation(
            TintBadgeFilterProvider(provider, 0)
        )
        addTransformation(
            BasicFilterProvider(2)
        )
        addTransformation(
            BasicFilterProvider(3)
        )
        addTransformation(
            BasicFilterProvider(0)
        )
        addTransformation(
            BasicFilterProvider(1)
        )
    }

    fun addInput(option: BaseInputProvider) {
        // SparseArrayCompat.put overwrites an existing key, so adding the same schema type twice
        // keeps only the last provider.
        inputs.put(option.schemaType.hashCode(), option)
    }

    fun addTransformation(option: BaseTransformationProvider) {
        // These are keyed by the provider's own hashCode rather than by a schema type.
        transformations.put(option.hashCode(), option)
    }

    /**
     * Each call builds a fresh factory over the same registered arrays and provider. Info may be
     * null.
     */
    fun createFactory(context: Context, info: ImageInfo?): hr.telleza.android.ae.core.image.factory.glide.GlideResponseFactory {
        return hr.telleza.android.ae.core.image.factory.glide.GlideResponseFactory(
            context,
            info,
            inputs,
            transformations,
            provider
        )
    }
}
