/*
 * Carries an optional list of screen names and a clearStack flag, which defaults to false, to an
 * Android Parcel. The names are written first, the flag second.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable

import app.action.AppUtils

import app.parcel2.ActionModelParcelCreator

import hr.telleza.android.kommons.stub.DataObject

import kotlin.jvm.JvmField

open class BackStackNavigate : DataObject {

    var screenNames: List<String>? = null

    var clearStack: Boolean = false

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null list writes -1 and an empty list writes 0. For the names "a" and "b", it writes 2
        // and then the two strings in order.
        if (this.screenNames == null) {
            dest.writeInt(-1)
        } else {
            dest.writeInt(this.screenNames!!.size)
            for (item in this.screenNames!!) {
                dest.writeString(item)
            }
        }
        // The flag is written through AppUtils after the names.
        AppUtils.writeBooleanCompat(dest, (this.clearStack))
    }

    override fun toString(): String {
        return "BackStackNavigate"
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BackStackNavigate> = ActionModelParcelCreator(12)
    }
}
