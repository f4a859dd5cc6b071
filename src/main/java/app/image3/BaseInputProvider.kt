/*
 * Base type for image input providers, each named by a schema-type string. Load reports its result
 * through a callback, while getDrawable returns a drawable directly. Equality and hashing depend
 * only on schemaType and the concrete class.
 */
package app.image3

import android.content.Context
import android.graphics.drawable.Drawable
import hr.telleza.services.ae.core.android.model.ImageInfo

abstract class BaseInputProvider(val schemaType: String) {

    abstract fun load(
        info: ImageInfo,
        context: Context,
        completion: (app.image.ImageResult) -> Unit
    )

    abstract fun getDrawable(context: Context, info: ImageInfo): Drawable?

    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Two different subclasses that share a schemaType have equal hashes but are not equal.
        if (javaClass != other?.javaClass) return false
        other as BaseInputProvider
        return schemaType == other.schemaType
    }

    final override fun hashCode() = schemaType.hashCode()
}
