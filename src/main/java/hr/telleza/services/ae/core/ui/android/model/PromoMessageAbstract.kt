/*
 * Serves as the base type for the promo message classes and is the element type of
 * PreloginData.messages.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelCreator2
import hr.telleza.android.kommons.stub.DataObject

open class PromoMessageAbstract : DataObject {
    final override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "PromoMessageAbstract"
    }

    /**
     * Writes nothing; subclasses override it to write their own fields.
     */
    override fun writeToParcel(dest: Parcel, i: Int) {}

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromoMessageAbstract> = ModelCreator2(24)
    }
}
