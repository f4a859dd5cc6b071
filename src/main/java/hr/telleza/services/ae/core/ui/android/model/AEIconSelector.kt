/*
 * Describes an interactive selector over a list of icon items, with an optional action and a
 * multi-select flag, and serializes it through a Parcel. Reading and writing both follow the order
 * base fields, item count, items, nullable action, boolean flag. Any new field must be added at
 * the same position in both. validate runs the base checks before it requires items.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ParcelCreator
import hr.telleza.services.ae.core.android.model.AEInteractiveValue
import hr.telleza.services.ae.core.android.model.ActionAbstract
import app.action.AppUtils

class AEIconSelector : AEInteractiveValue {
    override val typeName: String = "AEIconSelector"


    lateinit var items: List<IconSelectorItem>
    var action: ActionAbstract? = null
    var multiSelect: Boolean = false

    constructor()
    constructor(parcel: Parcel) : super(parcel) {
        val itemCount = parcel.readInt()
        if (itemCount >= 0) {
            items = ArrayList<IconSelectorItem>()
            for (i in 0 until itemCount) {
                (items as MutableList<IconSelectorItem>).add(AppUtils.safeReadParcelable(parcel))
            }
        }
        action = AppUtils.readNullableParcelable<ActionAbstract>(parcel)
        // The boolean goes through the AppUtils compat read/write pair rather than a raw Parcel
        // call, so both sides must keep using that pair.
        multiSelect = AppUtils.readBooleanCompat(parcel)
    }

    override fun validate() {
        super.validate()
        if (!::items.isInitialized) {
            throw kotlin.RuntimeException("Required response field items of type AEIconSelector is missing")
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(items.size)
        for (item in items) {
            AppUtils.writeParcelable(dest, item)
        }
        AppUtils.writeNullableParcelable(dest, action)
        AppUtils.writeBooleanCompat(dest, multiSelect)
    }

    override fun toString() = "AEIconSelector"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AEIconSelector> = ParcelCreator (29)
    }
}
