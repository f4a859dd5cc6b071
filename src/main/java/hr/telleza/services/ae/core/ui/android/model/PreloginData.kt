/*
 * Wraps an optional list of PromoMessageAbstract items. It writes the list to a Parcel as a count
 * followed by each message, each through AppUtils.writeDataObject.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel3.ModelCreator2
import hr.telleza.android.kommons.stub.DataObject

open class PreloginData : DataObject {
    var messages: List<PromoMessageAbstract>? = null

    final override fun describeContents(): Int {
        return 0
    }

    final override fun writeToParcel(dest: Parcel, i: Int) {
        // a size of -1 marks a missing list
        dest.writeInt(if (messages == null) -1 else messages!!.size)
        // Example: two messages write 2 and then both objects. An empty list writes 0 and nothing
        // more, so a reader can tell an empty list from a missing one.
        if (messages != null) {
            for (pma: PromoMessageAbstract in messages!!) {
                AppUtils.writeDataObject(dest, pma)
            }
        }
    }

    final override fun toString(): String {
        return "PreloginData"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PreloginData> = ModelCreator2(19)
    }
}
