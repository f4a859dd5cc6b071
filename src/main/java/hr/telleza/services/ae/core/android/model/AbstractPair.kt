/*
 * A minimal keyed data object whose only parcel data is its key string. It can be built empty,
 * from a key, or from a parcel.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel.ParcelCreator
import hr.telleza.android.kommons.stub.DataObject

open class AbstractPair : DataObject {
    lateinit var key: String
    /**
     * Holds the same text as SCHEMA_TYPE_NAME. It is private and is not written to the parcel.
     */
    private val schemaTypeName: String = "AbstractPair"

    constructor()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
    }

    constructor(key: String) {
        this.key = key
    }

    /**
     * Reads the key with readNonNullString, matching the single writeString in writeToParcel.
     */
    constructor(parcel: Parcel) : this() {
        key = AppUtils.readNonNullString(parcel)
    }

    override fun toString(): String = "AbstractPair"

    companion object {
        const val SCHEMA_TYPE_NAME = "AbstractPair"

        @JvmField
        val CREATOR: Parcelable.Creator<AbstractPair> = ParcelCreator(23)
    }
}
