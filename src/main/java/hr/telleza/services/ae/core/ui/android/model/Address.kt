/*
 * Holds seven optional address parts and writes each one to a Parcel as a nullable string. No
 * field is required, and the class has no validate. Any reading side must consume the seven values
 * in the same order they are written.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelCreator
import hr.telleza.android.kommons.stub.DataObject
import app.action.AppUtils

public open class Address : DataObject {
    public var addressLine1 : String? = null
    public var addressLine2 : String? = null
    public var city : String? = null
    public var postalCode : String? = null
    public var country : String? = null
    public var region : String? = null
    public var municipality : String? = null

    /**
     * 0 declares that the parcel contents include no file descriptors.
     */
    final override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here is the wire order, with addressLine1 first and municipality last. Each field
     * may be null, so each goes through the nullable helper.
     */
    final override fun writeToParcel(dest : Parcel, flags : Int) {
        AppUtils.writeNullableString(addressLine1, dest)
        AppUtils.writeNullableString(addressLine2, dest)
        AppUtils.writeNullableString(city, dest)
        AppUtils.writeNullableString(postalCode, dest)
        AppUtils.writeNullableString(country, dest)
        AppUtils.writeNullableString(region, dest)
        AppUtils.writeNullableString(municipality, dest)
    }

    final override fun toString() : String {
        return "Address"
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<Address> = ModelCreator(16)
    }
}
