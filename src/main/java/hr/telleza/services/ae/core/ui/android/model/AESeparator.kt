/*
 * A separator element whose only field is a required color string, parceled after the
 * AdaptiveElement fields.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel3.AEActionParcelCreator
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import kotlin.jvm.JvmField

class AESeparator : AdaptiveElement {
    private val typeNameValue = "AESeparator"

    lateinit var color: String

    /**
     * Without a color, writeToParcel would throw on the lateinit, so this check reports the
     * missing field first.
     */
    override fun validate() {
        if (!::color.isInitialized) throw RuntimeException("Required response field color of type AESeparator is missing")
    }

    override val typeName: String get() = typeNameValue
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(color)
    }

    constructor(parcel: Parcel)
        : super(parcel) {
        // readNonNullString pairs with the writeString call above; the color text is passed
        // through as is.
        color = AppUtils.readNonNullString(parcel)
    }

    constructor()

    override fun toString(): String = "AESeparator"

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<AESeparator> = AEActionParcelCreator(6)
    }
}
