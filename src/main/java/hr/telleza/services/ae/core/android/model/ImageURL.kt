/*
 * Describes a remote image: a required url, cacheable and enabled flags, an optional placeholder
 * image and an optional list of KeyValuePair parameters. After the ImageInfo base fields, the
 * parcel holds url, cacheable, placeholder, the parameter count or -1, each parameter, and then
 * enabled. The Parcel constructor reads the same sequence, which differs from the order the fields
 * are declared in. Any new field must be added to both methods at the same position.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ImageLogicParcelCreator
import app.action.AppUtils.readBooleanCompat
import app.action.readBooleanCompat
import app.action.AppUtils.readNonNullString
import app.action.readNonNullString
import app.action.AppUtils.readNullableParcelable
import app.action.readNullableParcelable
import app.action.AppUtils.readParcelableByClassName
import app.action.readParcelableByClassName
import app.action.AppUtils.writeBooleanCompat
import app.action.writeBooleanCompat
import app.action.AppUtils.writeDataObject
import app.action.writeDataObject
import app.action.AppUtils.writeNullableDataObject
import app.action.writeNullableDataObject

open class ImageURL : ImageInfo {
    override val schemaTypeName = "ImageURL"

    lateinit var url: String
    /**
     * Null and empty stay distinct across the parcel: null is written as a count of -1, and empty
     * as 0.
     */
    var parameters: MutableList<KeyValuePair>? = null
    /**
     * The defaults for cacheable (false) and enabled (true) apply only to the no-argument
     * constructor. The Parcel constructor overwrites both.
     */
    var cacheable: Boolean = false
    /**
     * This can be any ImageInfo subtype, including another ImageURL, so placeholders may nest.
     */
    var placeholder: ImageInfo? = null
    var enabled: Boolean = true

    /**
     * Only url is checked. The optional fields keep their defaults or null when absent.
     */
    override fun checkValidity() {
        if (!::url.isInitialized) {
            throw RuntimeException("Required response field url of type ImageURL is missing")
        }
    }

    override fun writeToParcel(dest: Parcel, describeContentFlags: Int) {
        super.writeToParcel(dest, describeContentFlags)
        dest.writeString(url)
        writeBooleanCompat(dest, cacheable)
        writeNullableDataObject(dest, placeholder)

        parameters?.size?.let {
                dest.writeInt(it)
            } ?: dest.writeInt(-1)

        parameters?.forEach {
            writeDataObject(dest, it)
        }

        writeBooleanCompat(dest, enabled)
    }

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        url = readNonNullString(parcel)
        cacheable = readBooleanCompat(parcel)
        // The nullable cast accepts a null result. An object that is not an ImageInfo throws
        // ClassCastException.
        placeholder = readNullableParcelable(parcel) as ImageInfo?

        val parametersSize = parcel.readInt()

        // A negative count, such as the -1 written for a null list, leaves parameters null. For
        // example, a count of 2 reads two KeyValuePair entries before enabled.
        if (parametersSize >= 0) {
            parameters = ArrayList<KeyValuePair>().apply {
                repeat(parametersSize) {
                    add(
                        readParcelableByClassName(parcel) as KeyValuePair
                    )
                }
            }
        }

        // This is read last because writeToParcel writes enabled after the parameters.
        enabled = readBooleanCompat(parcel)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageURL> = ImageLogicParcelCreator(7)
    }

    override fun toString(): String {
        return "ImageURL"
    }
}
