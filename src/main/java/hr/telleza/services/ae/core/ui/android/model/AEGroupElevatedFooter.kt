/*
 * Adds one optional footer element to AEGroupAbstract and passes it through a Parcel. validate
 * adds no checks beyond the parent. The footer is written as a nullable data object after the
 * parent data and read back through nullableParcelable, cast to AdaptiveElement, so a null footer
 * returns as null.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.AEGroupAbstract
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import kotlin.jvm.JvmField
import app.action.readNullableParcelable as nullableParcelable
import app.action.writeNullableDataObject
import app.action.AppUtils.writeNullableDataObject

open class AEGroupElevatedFooter : AEGroupAbstract {

    var footer: AdaptiveElement? = null

    final override val typeName: String = "AEGroupElevatedFooter"

    constructor() : super()

    final override fun validate() {
        super.validate()
    }

    // Parcelable part

    final override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeNullableDataObject(footer)
    }

    constructor(parcel: Parcel) : super(parcel) {
        // A non-null object that is not an AdaptiveElement makes this cast throw.
        footer = parcel.nullableParcelable() as AdaptiveElement?
    }

    final override fun toString(): String = "AEGroupElevatedFooter"

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AEGroupElevatedFooter> = object : Parcelable.Creator<AEGroupElevatedFooter> {
            override fun createFromParcel(parcel: Parcel): AEGroupElevatedFooter = AEGroupElevatedFooter(parcel)

            override fun newArray(size: Int): Array<AEGroupElevatedFooter?> = arrayOfNulls(size)
        }
    }
}
