/*
 * Page model holding an id, an optional list of key/value parameters, an optional action and the
 * required content group. writeToParcel writes them in that order, with the list stored as a count
 * followed by each pair.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel3.TypeCreator
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.AEGroupAbstract
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.KeyValuePair

open class ViewPage : DataObject {
    final override fun describeContents(): Int {
        return 0
    }

    final override fun writeToParcel(parcel: Parcel, flags: Int) {
        // id and content are lateinit, so writing a page before both are set throws.
        parcel.writeString(id)
        // -1 marks a missing list
        val count = if (parameters != null) parameters!!.size else -1
        // The count lets a reader tell a null list from an empty one. Three pairs write 3 and then
        // three objects, an empty list writes 0 and nothing else, and null writes -1 and nothing
        // else.
        parcel.writeInt(count)
        if (parameters != null) {
            for (pair in parameters!!) {
                AppUtils.writeDataObject(parcel, pair)
            }
        }
        AppUtils.writeNullableDataObject(parcel, action)
        AppUtils.writeDataObject(parcel, content)
    }

    final override fun toString(): String {
        return "ViewPage"
    }

    public lateinit var id: String
    public var parameters: List<KeyValuePair>? = null
    public var action: ActionAbstract? = null
    public lateinit var content: AEGroupAbstract

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ViewPage> = TypeCreator(19)
    }
}
