/*
 * A list element that wraps one adaptive element and an optional note. The parent reads and writes
 * its own fields first, then element, then note, in the same order on both sides.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel3.ModelCreator2
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.telleza.services.ae.core.android.model.ListElement
import kotlin.jvm.JvmField

/**
 * Adaptive element list item model - Extension of [ListElement]
 *
 * List element representation of the adaptive element.
 */
open class LEAdaptiveElement : ListElement {

    val typeName = "LEAdaptiveElement"
    override val type: String get() = typeName
    lateinit var element: AdaptiveElement
    var note: String? = null

    constructor(): super()

    constructor(parcel: Parcel): super(parcel) {
        element = AppUtils.readParcelableByClassName(parcel) as AdaptiveElement
        note = AppUtils.readNullableString(parcel)
    }

    /**
     * clear changes no state: it only throws RuntimeException when element was never assigned, so
     * it acts as a required-field check.
     */
    override fun clear() {
        if (!::element.isInitialized)
            throw RuntimeException("Required response field element of type LEAdaptiveElement is missing")
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        AppUtils.writeDataObject(dest, element)
        // The nullable string writer takes the value before the Parcel, the reverse of the
        // argument order used by the data object writers.
        AppUtils.writeNullableString(note, dest)
    }

    override fun toString(): String {
        return "LEAdaptiveElement"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LEAdaptiveElement> = ModelCreator2(1)
    }
}
