/*
 * Loads the image described by an ImageInfo into a view. It first shows a placeholder, which is
 * either given directly, taken from a drawable resource, or built from an ImageURL's own
 * placeholder. It then hands the request to the first input provider whose schema type matches the
 * info. If the info has filters, the loaded drawable is drawn into a bitmap and passed through a
 * chain of transformations before it is applied to the view and reported to the listener. The
 * transformations field is shared between loadImage and the load callback, which reads it only
 * when the result arrives.
 */
package hr.telleza.android.ae.core.image.factory.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.collection.SparseArrayCompat
import androidx.core.content.ContextCompat
import app.image.filter.BaseTransformationProvider
import app.image.filter.ImageTransformation
import app.image.filter.TransformationChain
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.ImageURL
import app.image.ImageDrawableFactory
import app.image.ImageFactoryHolder
import app.image.ImageResult
import app.image3.BaseInputProvider
import provider.AdaptiveElementsProvider
import app.image2.ImageRequestBase
import app.util.HashUtils

/**
 * inputProviders and transformationProviders are sparse arrays. Filters are looked up by the hash
 * code of their schema type name, while input providers are scanned in key order and compared by
 * schema type.
 */
class GlideResponseFactory(
    context: Context, imageInfo: ImageInfo?,
    val inputProviders: SparseArrayCompat<BaseInputProvider>,
    val transformationProviders: SparseArrayCompat<BaseTransformationProvider>,
    provider: AdaptiveElementsProvider
) : ImageRequestBase(context, imageInfo) {

    val provider = provider

    /**
     * This is replaced only when the info has filters; otherwise it keeps whatever chain an
     * earlier loadImage call built.
     */
    var transformations: TransformationChain? = null

    /**
     * Once set, this is never replaced by later calls, so a placeholder resolved by into or
     * loadImage is reused on every subsequent load.
     */
    var placeholder: Drawable? = null

    // A drawable resource shown while loading when no placeholder drawable is given.
    var placeholderResId: Int? = null

    /**
     * The resource id is resolved only here and only when no placeholder drawable is set. Calling
     * loadImage directly ignores placeholderResId.
     */
    fun into(view: View, listener: ((ImageResult) -> Unit)?) {
        if (placeholder == null) {
            placeholder = placeholderResId?.let { ContextCompat.getDrawable(context, it) }
        }
        loadImage(view, listener)
    }

    fun loadImage(view: View?, listener: ((ImageResult) -> Unit)?) {
        if (placeholder == null) {
            // Only an ImageURL with enabled false gets a placeholder built from its own
            // placeholder. Other ImageInfo types, and URLs with enabled true, go without one.
            val url = imageInfo as? ImageURL
            // The parser keeps usePlaceholderAsFallbackOnly in enabled: then the placeholder is
            // not shown while loading.
            if (url != null && !url.enabled) {
                // makes sure the holder is initialised
                ImageFactoryHolder.instance
                placeholder =
                    ImageDrawableFactory.createDrawable(
                        context,
                        provider,
                        url.placeholder
                    )
            }
        }
        val currentPlaceholder = placeholder
        if (currentPlaceholder != null) {
            // The placeholder is applied under the same requestId as the final image, with no
            // label.
            HashUtils.applyDrawable(view, requestId, currentPlaceholder, null)
        }

        val info = imageInfo
        if (info != null) {
            val filters = info.filters
            if (filters != null) {
                val list = ArrayList<ImageTransformation>()
                // Filters whose schema type has no registered provider are skipped silently. For
                // example, with two filters and a provider for only one, the chain holds a single
                // transformation. With none matched, the chain is empty but not null.
                for (imgFilter in filters.toTypedArray()) {
                    val baseProvider = transformationProviders[imgFilter.schemaTypeName.hashCode()]
                    if (baseProvider != null) {
                        // view may be null here because loadImage accepts a null view.
                        list.add(baseProvider.createTransformation(imgFilter, view))
                    }
                }
                transformations = TransformationChain(list)
            }
            // Only the first provider whose schemaType equals the info's is used. The return after
            // it prevents a second match and the failure callback below.
            for (i in 0 until inputProviders.size()) {
                val inputProvider = inputProviders.valueAt(i)
                if (info.schemaTypeName == inputProvider.schemaType) {
                    synchronized(this) {
                        inputProvider.load(info, context) { imageResult ->
                            val chain = transformations
                            if (chain != null) {
                                var drawable = imageResult.drawable
                                if (drawable != null) {
                                    // mutate gives this drawable its own state, so drawing it and
                                    // changing its bounds does not affect other drawables that
                                    // share the same resource state.
                                    drawable = drawable.mutate()
                                }
                                var bmp: Bitmap? = null
                                // Drawables without a positive intrinsic size are not rasterized
                                // and reach the view untransformed. A 200x100 drawable, for
                                // example, becomes a 200x100 ARGB_8888 bitmap.
                                if (drawable != null
                                    && drawable.intrinsicWidth > 0
                                    && drawable.intrinsicHeight > 0
                                ) {
                                    bmp = Bitmap.createBitmap(
                                        drawable.intrinsicWidth,
                                        drawable.intrinsicHeight,
                                        Bitmap.Config.ARGB_8888
                                    )
                                    val canvas = Canvas(bmp)
                                    // Setting the bounds to the whole canvas makes the drawable
                                    // fill the bitmap exactly.
                                    drawable.setBounds(0, 0, canvas.width, canvas.height)
                                    drawable.draw(canvas)
                                }

                                if (bmp != null) {
                                    // The transformed bitmap replaces the drawable inside
                                    // imageResult, so both the view and the listener receive the
                                    // filtered image.
                                    val result = chain.transform(context, bmp)
                                    imageResult.drawable =
                                        BitmapDrawable(context.resources, result).mutate()
                                }
                                HashUtils.applyDrawable(
                                    view,
                                    requestId,
                                    imageResult.drawable,
                                    info.label
                                )
                                listener?.invoke(imageResult)
                            } else {
                                // Without a chain, the drawable is applied exactly as the provider
                                // returned it, together with the info's label.
                                HashUtils.applyDrawable(
                                    view,
                                    requestId,
                                    imageResult.drawable,
                                    info.label
                                )
                                listener?.invoke(imageResult)
                            }
                        }
                    }
                    return
                }
            }
        }
        // This is reached when the info is null or no input provider matches its schema type. The
        // listener then gets a result with no drawable and a NoClassDefFoundError.
        listener?.invoke(ImageResult(null, NoClassDefFoundError()))
    }
}
