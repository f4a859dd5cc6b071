/*
 * Carries a user's required identifier and optional name, and it can be built empty, from values,
 * or from a Parcel. writeToParcel writes identifier and then name, and the Parcel constructor
 * reads them back in the same order. checkValidity lets a caller confirm that the required
 * identifier was set before the object is used.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.TypeCreator
import hr.telleza.android.kommons.stub.DataObject
import app.action.readNonNullString
import app.action.AppUtils.readNonNullString
import app.action.readNullableString
import app.action.AppUtils.readNullableString
import app.action.writeNullableString as writeNullable

/**
 * User identification details.
 */
open class UserContact : DataObject {
    /**
     * User identifier.
     */
    lateinit var identifier: String

    /**
     * User name.
     */
    var name: String? = null

    /**
     * Uses the lateinit isInitialized check, so an object made with the empty constructor and
     * never filled in fails here with a RuntimeException instead of failing later.
     */
    open fun checkValidity() {
        if (!::identifier.isInitialized) {
            throw RuntimeException("Required response field identifier of type UserContact is missing")
        }
    }

    /**
     * It is open so subclasses can report their own name, and here it gives the same
     * SCHEMA_TYPE_NAME that toString returns.
     */
    open val schemaTypeName: String = SCHEMA_TYPE_NAME

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // identifier is read directly here, so an unset identifier throws
        // UninitializedPropertyAccessException.
        dest.writeString(identifier)
        name.writeNullable(dest)
    }

    constructor()

    /**
     * Constructor initializing all non-null required fields.
     */
    constructor(identifier: String, name: String? = null) {
        this.identifier = identifier
        this.name = name
    }

    constructor(parcel: Parcel) : this() {
        identifier = parcel.readNonNullString()
        name = parcel.readNullableString()
    }

    override fun toString(): String = SCHEMA_TYPE_NAME

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserContact> = TypeCreator(8)

        const val SCHEMA_TYPE_NAME = "UserContact"
    }
}
