/*
 * Base constraint model holding an enabled flag, an optional name and optional logic.
 * writeToParcel and the Parcel constructor move these three values in the same order. Subclasses
 * add their own field after them and override validate and getTypeName.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel3.TypeCreator
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.LogicAbstract

open class ValueConstraint : DataObject {
    final override fun describeContents(): Int {
        return 0
    }

    open fun validate() {}

    open fun getTypeName(): String {
        return typeName
    }

    /**
     * The Parcel constructor reads values in this exact order, and subclasses call this first and
     * then append their field, so reordering here breaks every subclass.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppUtils.writeBooleanCompat(parcel, enabled)
        AppUtils.writeNullableString(name, parcel)
        AppUtils.writeNullableDataObject(parcel, logic)
    }

    constructor() {
        typeName = "ValueConstraint"
        enabled = true
    }

    override fun toString(): String {
        return "ValueConstraint"
    }

    /**
     * Delegating to this() first sets typeName and the default enabled = true; the values read
     * from the parcel then overwrite them.
     */
    constructor(parcel: Parcel) : this() {
        enabled = AppUtils.readBooleanCompat(parcel)
        name = AppUtils.readNullableString(parcel)
        logic = AppUtils.readNullableParcelable<LogicAbstract>(parcel) as LogicAbstract?
    }

    private val typeName: String

    public var enabled: Boolean
    public var name: String? = null
    public var logic: LogicAbstract? = null

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValueConstraint> = TypeCreator(15)
    }
}
