/*
 * Base for providers that turn an ImgFilter and an optional view into an ImageTransformation. Two
 * providers are equal when their concrete class and schema type name match, whatever other state
 * they hold.
 */
package app.image.filter

import android.view.View
import hr.telleza.services.ae.core.android.model.ImgFilter

abstract class BaseTransformationProvider(private val schemaTypeName: String) {

    abstract fun createTransformation(filter: ImgFilter, view: View?): ImageTransformation

    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BaseTransformationProvider

        if (schemaTypeName != other.schemaTypeName) return false

        return true
    }

    final override fun hashCode(): Int {
        return schemaTypeName.hashCode()
    }

}
