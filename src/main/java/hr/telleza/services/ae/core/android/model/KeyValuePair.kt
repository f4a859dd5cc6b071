/*
 * Holds a string key from AbstractPair with an optional string value. ImageURL uses these as its
 * parameters. This class calls AbstractPair's writeToParcel and Parcel constructor first, then
 * appends value or reads it back, so value always comes after the parent's data.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ImageLogicParcelCreator
import app.action.AppUtils.readNullableString
import app.action.readNullableString
import app.action.AppUtils.writeNullableString
import app.action.writeNullableString

open class KeyValuePair : AbstractPair {
    /**
     * This is private and exposed through getSchemaTypeName, not as an open property as in the
     * ImageInfo and ImgFilter types. Both return the SCHEMA_TYPE_NAME constant.
     */
    private val schemaTypeName = KeyValuePair.SCHEMA_TYPE_NAME

    var value: String? = null

    /**
     * This is not an override. Only key is required, and value may stay null.
     */
    fun checkValidity() {
        if (key == null) {
            throw RuntimeException("Required response field key of type AbstractPair is missing")
        }
    }

    fun getSchemaTypeName(): String {
        return schemaTypeName
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        writeNullableString(value, dest)
    }

    constructor() : super()

    /**
     * value defaults to null, so KeyValuePair("k") gives a pair with key k and no value.
     */
    constructor(key: String, value: String? = null) : super(key) {
        this.value = value
    }

    constructor(parcel: Parcel) : super(parcel) {
        value = readNullableString(parcel)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KeyValuePair> = ImageLogicParcelCreator(15)

        const val SCHEMA_TYPE_NAME = "KeyValuePair"
    }

    override fun toString(): String {
        return "KeyValuePair"
    }
}
