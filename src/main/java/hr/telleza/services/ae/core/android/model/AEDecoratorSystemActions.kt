/*
 * Attaches an optional list of actions to the decorated child. It has no required field of its
 * own, so validate only delegates to AEDecorator. The list is parcelled as a count followed by
 * that many actions, with -1 standing for a missing list.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel.ParcelCreator

open class AEDecoratorSystemActions : AEDecorator {
    override val typeName = "AEDecoratorSystemActions"
    public var actions: MutableList<ActionAbstract>? = null

    override fun validate() {
        super.validate()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Null writes -1 and no items, while an empty list writes 0, so the reader can tell the
        // two apart: null reads back as null and empty reads back as an empty list.
        dest.writeInt(actions?.size ?: (-1))
        actions?.let {
            for (a in it) {
                AppUtils.writeDataObject(dest, a)
            }
        }
    }

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        val size = parcel.readInt();
        // Only a count of zero or more builds a list, so -1 leaves actions at its null default.
        if(size>=0) {
            this.actions = mutableListOf<ActionAbstract>().apply {
                for (i in 0 ..< size) {
                    add(AppUtils.readParcelableByClassName(parcel) as ActionAbstract)
                }
            }
        }
    }

    override fun toString(): String = "AEDecoratorSystemActions"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AEDecoratorSystemActions> = ParcelCreator(10)
    }
}
