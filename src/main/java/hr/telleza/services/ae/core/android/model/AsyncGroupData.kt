/*
 * Groups optional lists of elements and key-value pairs with an optional action, and writes them
 * to an Android Parcel. Each list is written as a count followed by its items, or as -1 when the
 * list is null. This lets a reader tell a null list from an empty one.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable

import app.action.AppUtils

import app.parcel2.ActionModelParcelCreator

import hr.telleza.android.kommons.stub.DataObject

import kotlin.jvm.JvmField

open class AsyncGroupData : DataObject {

    var elements: List<AdaptiveElement>? = null

    var action: ActionAbstract? = null

    var pairs: List<KeyValuePair>? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order is elements, then pairs, then action, which differs from declaration
        // order.
        if (this.elements == null) {
            dest.writeInt(-1)
        } else {
            dest.writeInt(this.elements!!.size)
            for (item in this.elements!!) {
                AppUtils.writeDataObject(dest, (item))
            }
        }
        if (this.pairs == null) {
            dest.writeInt(-1)
        } else {
            dest.writeInt(this.pairs!!.size)
            for (item in this.pairs!!) {
                AppUtils.writeDataObject(dest, (item))
            }
        }
        // The action comes last and goes through the nullable helper, so a null action is written
        // too.
        AppUtils.writeNullableDataObject(dest, (this.action))
    }

    override fun toString(): String {
        return "AsyncGroupData"
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AsyncGroupData> = ActionModelParcelCreator(11)
    }
}
