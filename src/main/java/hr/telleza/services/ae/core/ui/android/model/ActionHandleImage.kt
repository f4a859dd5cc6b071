/*
 * Describes an image-handling action with a required tag, a maxSize that defaults to 10 and a
 * required list of allowed extensions, and parcels them in a fixed order. The list is written as a
 * count followed by that many strings, and the Parcel constructor rebuilds it as a mutable list in
 * the same order. ActionImportImage reuses this layout by calling super.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import hr.telleza.services.ae.core.android.model.ActionAbstract
import kotlin.jvm.JvmField

open class ActionHandleImage : ActionAbstract {

    private val type = "ActionHandleImage"

    lateinit var tag: String

    var maxSize: Int = 10

    private lateinit var allowedExtensions: List<String>

    override fun validate() {
        if (!::tag.isInitialized) {
            throw RuntimeException("Required response field tag of type ActionHandleImage is missing")
        }
        if (!::allowedExtensions.isInitialized) {
            throw RuntimeException("Required response field allowedExtensions of type ActionHandleImage is missing")
        }
    }

    override val typeName: String get() = type

    fun getAllowedExtensions(): List<String> = this.allowedExtensions

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(this.tag)
        dest.writeInt(this.maxSize)
        // The count goes first so the reader knows how many strings follow: for a list of two
        // extensions the parcel holds 2, then both strings.
        dest.writeInt(this.getAllowedExtensions().size)
        for (extension in this.getAllowedExtensions()) {
            dest.writeString(extension);
        }
    }

    override fun toString(): String = "ActionHandleImage"

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        this.tag = AppUtils.readNonNullString(parcel)
        this.maxSize = parcel.readInt()
        val sizeAllowedExtensions: Int = parcel.readInt()
        // A negative count leaves allowedExtensions unset, so a later validate call throws, while
        // a count of zero gives an empty list.
        if (sizeAllowedExtensions >= 0) {
            this.allowedExtensions = mutableListOf()
            for (i in 0 until sizeAllowedExtensions) {
                (this.getAllowedExtensions() as MutableList<String>).add(i, parcel.readString()!!)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionHandleImage> = object : Parcelable.Creator<ActionHandleImage> {
            override fun createFromParcel(parcel: Parcel): ActionHandleImage = ActionHandleImage(parcel)

            override fun newArray(size: Int): Array<ActionHandleImage?> = arrayOfNulls(size)
        }
    }
}
