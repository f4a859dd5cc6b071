package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject
import kotlin.properties.Delegates
import app.parcel3.ModelParcelCreator
import app.action.writeBooleanCompat
import app.action.AppUtils.writeBooleanCompat

/**
 * Defines corner radius of a view.
 */
open class CornerRadius : DataObject {
    /**
     * Corner radius.
     */
    var radius: Int by Delegates.notNull()

    /**
     * Should top left corner be rounded
     */
    var topLeft: Boolean = true

    /**
     * Should top right corner be rounded
     */
    var topRight: Boolean = true

    /**
     * Should bottom right corner be rounded
     */
    var bottomRight: Boolean = true

    /**
     * Should bottom left corner be rounded
     */
    var bottomLeft: Boolean = true

    final override fun describeContents(): Int = 0

    /**
     * Writes the radius and then the four corner flags clockwise from top left, and a reader must
     * use the same order. All four flags default to true, so corners not set otherwise are written
     * as rounded. Reading radius before it is assigned throws.
     */
    final override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(radius)
        dest.writeBooleanCompat(topLeft)
        dest.writeBooleanCompat(topRight)
        dest.writeBooleanCompat(bottomRight)
        dest.writeBooleanCompat(bottomLeft)
    }

    final override fun toString(): String {
        return "CornerRadius"
    }

    companion object {
        /**
         * Implementation of [Parcelable.Creator]
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CornerRadius> =
            ModelParcelCreator(11)
    }
}
