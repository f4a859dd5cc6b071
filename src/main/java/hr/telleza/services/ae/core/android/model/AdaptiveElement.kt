/*
 * Base data object holding an accessibility string and two optional logic objects, all nullable,
 * with parcel support. validate does nothing here but is open for subclasses to add checks.
 * typeName is open so subclasses can replace it.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable

import app.action.AppUtils

import app.parcel2.ActionModelParcelCreator

import hr.telleza.android.kommons.stub.DataObject

import kotlin.jvm.JvmField

open class AdaptiveElement : DataObject {

    open val typeName: String = "AdaptiveElement"

    var a11y: String? = null

    var firstLogic: LogicAbstract? = null

    var secondLogic: LogicAbstract? = null

    open fun validate() {
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The parcel order is firstLogic, secondLogic, a11y. This differs from declaration order, and
     * the parcel constructor reads in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        AppUtils.writeNullableDataObject(dest, (this.firstLogic))
        AppUtils.writeNullableDataObject(dest, (this.secondLogic))
        AppUtils.writeNullableString((this.a11y), (dest))
    }

    constructor() {
    }

    /**
     * Chains to the empty constructor first, then fills the three fields from the parcel in
     * written order.
     */
    constructor(parcel: Parcel) : this() {
        firstLogic = (AppUtils.readNullableParcelable(parcel)) as LogicAbstract?
        secondLogic = (AppUtils.readNullableParcelable(parcel)) as LogicAbstract?
        a11y = AppUtils.readNullableString(parcel)
    }

    override fun toString(): String {
        return "AdaptiveElement"
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AdaptiveElement> = ActionModelParcelCreator(10)
    }
}
