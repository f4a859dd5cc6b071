/*
 * An action with a key and an optional list of adaptive elements. After the base action fields it
 * writes the key, then a count, then each element. The parcel constructor reads them back in that
 * order.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel.ParcelCreator

open class ActionAEReplace : ActionAbstract {
    override val typeName: String
        get() = "ActionAEReplace"
    lateinit var key: String
    var elements: List<AdaptiveElement>? = null

    constructor()

    /**
     * Only the key is required; elements may stay null.
     */
    override fun validate() {
        if (!this::key.isInitialized) {
            throw RuntimeException("Required response field key of type ActionAEReplace is missing")
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(key)
        // -1 stands for a null list, so a reader can restore null rather than an empty list. For
        // example, three elements write 3 and then three objects.
        dest.writeInt(if (elements == null) -1 else elements!!.size)
        elements?.forEach {
            AppUtils.writeDataObject(dest, it)
        }
    }

    constructor(parcel: Parcel) : super(parcel) {
        key = AppUtils.readNonNullString(parcel)
        val elements_size = parcel.readInt()
        // Any negative count leaves elements null. Otherwise exactly that many entries are read,
        // and each must be non-null or the !! throws.
        if (elements_size >= 0) {
            elements = mutableListOf<AdaptiveElement>().also {
                repeat(elements_size) { _ ->
                    it += AppUtils.readNullableParcelable<AdaptiveElement>(parcel)!!
                }
            }
        }
    }

    override fun toString(): String = "ActionAEReplace"

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ActionAEReplace> = ParcelCreator(24)
    }
}
