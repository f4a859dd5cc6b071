/*
 * Specialises ActionHandleImage as an image-import action that adds no fields, so validation and
 * parceling are left entirely to the parent and only typeName and toString differ. Its private
 * type string is separate from the parent's, so typeName here returns ActionImportImage.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

open class ActionImportImage : ActionHandleImage {

    private val type = "ActionImportImage"

    override fun validate() {
        super.validate()
    }

    override val typeName: String get() = type

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    override fun toString(): String = "ActionImportImage"

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionImportImage> = object : Parcelable.Creator<ActionImportImage> {
            override fun createFromParcel(parcel: Parcel): ActionImportImage = ActionImportImage(parcel)

            override fun newArray(size: Int): Array<ActionImportImage?> = arrayOfNulls(size)
        }
    }
}
