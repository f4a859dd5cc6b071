/*
 * Holds one required HTML string for a label and carries it through a Parcel after the
 * AdaptiveElement fields. validate only checks that the string was set.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import app.action.readNonNullString
import app.action.AppUtils.readNonNullString

open class AELabelHTML : AdaptiveElement {

    val className = "AELabelHTML"

    /**
     * Read with readNonNullString and written with writeString, so the two calls must stay paired.
     */
    lateinit var html: String

    constructor(): super()

    constructor(p: Parcel) : super(p) {
        this.html = p.readNonNullString()
    }

    final override fun validate() {
        if (!this::html.isInitialized) {
            throw RuntimeException("Required response field html of type $className is missing")
        }
    }

    final override val typeName: String get() = className

    /**
     * html must have been set, either by the Parcel constructor or by assignment, or reading it
     * here throws UninitializedPropertyAccessException.
     */
    final override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(this.html)
    }

    final override fun toString(): String {
        return className
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AELabelHTML> = object : Parcelable.Creator<AELabelHTML> {
            override fun createFromParcel(parcel: Parcel): AELabelHTML = AELabelHTML(parcel)

            override fun newArray(size: Int): Array<AELabelHTML?> = arrayOfNulls(size)
        }
    }
}
