package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject
import kotlin.properties.Delegates
import app.parcel3.ModelParcelCreator
import app.action.writeBooleanCompat
import app.action.AppUtils.writeBooleanCompat
import app.action.AppUtils.writeNullableString
import app.action.writeNullableString

/**
 * Color gradient model.
 */
open class ColorGradient : DataObject {
    /**
     * The starting color in the gradient definition.
     */
    lateinit var startColor: String

    /**
     * The ending color in the gradient definition.
     */
    var endColor: String? = null

    /**
     * Opacity at the start of the gradient.
     */
    var startOpacity: Int by Delegates.notNull()

    /**
     * Opacity at the end of the gradient.
     */
    var endOpacity: Int by Delegates.notNull()

    /**
     * Flag that indicates whether the gradient is visible.
     */
    var visible: Boolean = true

    final override fun describeContents(): Int = 0

    /**
     * The field order here is the parcel layout, and a reader must follow it exactly. Reading
     * either opacity before it is assigned throws, because both use a not-null delegate.
     */
    final override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(startColor)
        // This writer takes the value before the parcel, unlike writeDataObject. endColor may be
        // null.
        writeNullableString(endColor, dest)
        dest.writeInt(startOpacity)
        dest.writeInt(endOpacity)
        dest.writeBooleanCompat(visible)
    }

    final override fun toString(): String {
        return "ColorGradient"
    }

    companion object {
        /**
         * Implementation of [Parcelable.Creator]
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ColorGradient> = ModelParcelCreator(
            5
        )
    }
}
