package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject
import app.parcel3.ModelParcelCreator

/**
 * Country digest model.
 */
open class CountryDigest : DataObject {
    /**
     * Type string that must correspond to the type of this model object
     */
    val typeName: String = "CountryDigest"

    /**
     * Country identifier.
     */
    lateinit var countryId: String

    /**
     * Digest for the country.
     */
    lateinit var digest: String

    constructor()

    /**
     * Sets both required fields, so the object can be written without further setup. The
     * no-argument constructor leaves them unset.
     */
    constructor(countryId: String, digest: String) {
        this.countryId = countryId
        this.digest = digest
    }

    final override fun describeContents(): Int = 0

    /**
     * Writes countryId and then digest. typeName is a constant and is not written.
     */
    final override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(countryId)
        dest.writeString(digest)
    }

    final override fun toString(): String {
        return "CountryDigest"
    }

    companion object {
        /**
         * Implementation of [Parcelable.Creator]
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CountryDigest> =
            ModelParcelCreator(12)
    }
}
