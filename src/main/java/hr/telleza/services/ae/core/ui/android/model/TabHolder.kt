/*
 * Describes one tab as a key, a title, the AdaptiveElement shown as its content and an optional
 * action, and writes them to a Parcel in that order.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.TypeCreator
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import app.action.writeDataObject as writeNonNullParcelable
import app.action.writeNullableParcelable
import app.action.AppUtils.writeNullableParcelable

class TabHolder : DataObject {
    /**
     * key, title and content are lateinit, so writeToParcel throws
     * UninitializedPropertyAccessException if any of them is still unset.
     */
    lateinit var key: String
    lateinit var title: String
    lateinit var content: AdaptiveElement

    var action: ActionAbstract? = null

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(title)
        // content goes through the non-null writer, while the optional action below uses the
        // nullable one.
        dest.writeNonNullParcelable(content)
        dest.writeNullableParcelable(action)
    }

    override fun toString(): String = "TabHolder"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TabHolder> = TypeCreator(4)
    }
}
