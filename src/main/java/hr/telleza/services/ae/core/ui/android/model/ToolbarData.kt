/*
 * Holds two optional lists of ActionLogicWrapper and writes each to a Parcel as a count followed
 * by its elements, with the primary list before the secondary one.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.TypeCreator
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.ActionLogicWrapper
import app.action.writeDataObject as writeNonNullParcelable

class ToolbarData : DataObject {
    var primaryActions: List<ActionLogicWrapper>? = null
    var secondaryActions: List<ActionLogicWrapper>? = null

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null list is written as the count -1 with no elements, which keeps it apart from an
        // empty list that writes 0. For example, two primary actions write 2 and then both
        // wrappers.
        dest.writeInt(primaryActions?.size ?: -1)
        primaryActions?.forEach { dest.writeNonNullParcelable(it) }

        dest.writeInt(secondaryActions?.size ?: -1)
        secondaryActions?.forEach { dest.writeNonNullParcelable(it) }
    }

    override fun toString(): String = "ToolbarData"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ToolbarData> = TypeCreator(6)
    }
}
