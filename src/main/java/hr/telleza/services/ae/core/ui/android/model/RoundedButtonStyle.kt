/*
 * A ConfigurableButtonStyle that adds a rounded flag, a corner radius and optional stroke and fill
 * colours. Parcel reading and writing both handle the parent's fields first through super. They
 * then handle rounded, cornerRadius, strokeColor and fillColor in that order.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel3.ModelCreator2

open class RoundedButtonStyle : ConfigurableButtonStyle {
    private val styleName = "RoundedButtonStyle"
    /**
     * The defaults of true and 20 come from the initializers. The Parcel constructor runs them
     * first and then overwrites them with the parcelled values.
     */
    var rounded = true
    var cornerRadius = 20
    var strokeColor: Int? = null
    var fillColor: Int? = null

    constructor()
    constructor(`in`: Parcel) : super(`in`) {
        rounded = AppUtils.readBooleanCompat(`in`)
        cornerRadius = `in`.readInt()
        strokeColor = AppUtils.readNullableInt(`in`)
        fillColor = AppUtils.readNullableInt(`in`)
    }

    final override fun getTypeName(): String {
        return styleName
    }

    /**
     * Adds no checks of its own, so only the parent's validation runs.
     */
    final override fun validate() {
        super.validate()
    }

    final override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        AppUtils.writeBooleanCompat(dest, rounded)
        dest.writeInt(cornerRadius)
        AppUtils.writeNullableInt(dest, strokeColor)
        AppUtils.writeNullableInt(dest, fillColor)
    }

    final override fun toString(): String {
        return "RoundedButtonStyle"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoundedButtonStyle> = ModelCreator2(27)
    }
}
