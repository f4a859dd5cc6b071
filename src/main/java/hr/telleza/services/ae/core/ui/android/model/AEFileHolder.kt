/*
 * Describes a file-attachment control: a required add-file label, a separator that defaults to
 * "#", an optional size limit, a file limit that defaults to 10 and an optional list of
 * extensions. Beyond the superclass checks, validate demands only the label. After the superclass
 * data, writeToParcel and the Parcel constructor must keep the same field order: label, separator,
 * nullable size limit, file limit, then a counted extension list.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.AEInteractive
import kotlin.jvm.JvmField
import app.action.readNonNullString as nonNullString
import app.action.readNullableInt as nullableInt
import app.action.writeNullableInt
import app.action.AppUtils.writeNullableInt

open class AEFileHolder : AEInteractive {

    lateinit var labelAddFile: String
    var separator: String = "#"
    var sizeLimit: Int? = null
    var fileLimit: Int = 10
    var extensions: List<String>? = null

    final override val typeName: String = "AEFileHolder"

    constructor() : super()

    final override fun validate() {
        super.validate()
        if (!::labelAddFile.isInitialized) {
            throw RuntimeException("Required response field labelAddFile of type AEFileHolder is missing")
        }

    }

    // Parcelable part

    final override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(labelAddFile)
        dest.writeString(separator)
        // Uses the nullable-int helper so that a null limit survives the round trip and is read
        // back by nullableInt.
        dest.writeNullableInt(sizeLimit)
        dest.writeInt(fileLimit)
        // -1 marks a missing list
        dest.writeInt(extensions?.size ?: -1)
        extensions?.forEach { dest.writeString(it) }
    }

    constructor(parcel: Parcel) : super(parcel) {
        labelAddFile = parcel.nonNullString()
        separator = parcel.nonNullString()
        sizeLimit = parcel.nullableInt()
        fileLimit = parcel.readInt()
        val extensionsSize = parcel.readInt()
        // Mirrors the -1 marker: any negative count keeps extensions null, while zero yields an
        // empty list, so null and empty stay distinct after a round trip.
        if (extensionsSize >= 0) {
            extensions = mutableListOf()
            for (i in 0 until extensionsSize) {
                (extensions as MutableList<String>).add(parcel.nonNullString())
            }
        }
    }

    final override fun toString(): String = "AEFileHolder"

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AEFileHolder> = object : Parcelable.Creator<AEFileHolder> {
            override fun createFromParcel(parcel: Parcel): AEFileHolder = AEFileHolder(parcel)

            override fun newArray(size: Int): Array<AEFileHolder?> = arrayOfNulls(size)
        }
    }
}
