/*
 * Holds a list of screens, a list of key/value properties, a keep-stack flag, optional navigation
 * and an optional action, and writes all of them to a parcel.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel.ParcelCreator
import hr.telleza.android.kommons.stub.DataObject

class AEScreenManager : DataObject {
    var screens: List<AEScreenAbstract>? = null
    var properties: List<KeyValuePair>? = null
    var keepStack: Boolean = false
    var navigation: BackStackNavigate? = null
    var action: ActionAbstract? = null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A count of -1 marks a null list and tells it apart from an empty one, which writes 0.
        // For example, two screens write 2 followed by the two objects.
        dest.writeInt(if (screens == null) -1 else screens!!.size)
        screens?.forEach {
            AppUtils.writeDataObject(dest, it)
        }
        dest.writeInt(if (properties == null) -1 else properties!!.size)
        properties?.forEach {
            AppUtils.writeDataObject(dest, it)
        }
        // The flag and the two nullable objects follow both lists in a fixed order that any reader
        // must repeat.
        AppUtils.writeBooleanCompat(dest, keepStack)
        AppUtils.writeNullableDataObject(dest, navigation)
        AppUtils.writeNullableDataObject(dest, action)
    }

    override fun toString(): String = "AEScreenManager"

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AEScreenManager> = ParcelCreator(22)
    }
}
