/*
 * An action returning a required key together with an optional list of key-value pairs; the parcel
 * holds ActionAbstract's fields, then the key, then a pair count and the pairs, and the
 * constructor reads them in that order.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ActionParcelCreator
import app.action.AppUtils

open class ActionReturnData : ActionAbstract
{
    companion object { @JvmField val CREATOR: Parcelable.Creator<ActionReturnData> = ActionParcelCreator(28) }
    final override val typeName = "ActionReturnData"
    lateinit var key: String
    var pairs: List<KeyValuePair>? = null

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel)
    {
        key = AppUtils.readString(parcel)
        val pairCount = parcel.readInt()
        // For example a written count of 3 reads three pairs, 0 gives an empty list and -1 leaves
        // pairs null.
        if (pairCount >= 0)
        {
            pairs = ArrayList<KeyValuePair>()
            var index = 0
            while (index < pairCount) { (pairs as MutableList<KeyValuePair>).add(AppUtils.readParcelableByClassName(parcel)); index++ }
        }
    }

    final override fun validate()
    {
        // Only key is required; pairs may be null.
        if (!::key.isInitialized) throw RuntimeException("Required response field key of type ActionReturnData is missing")
    }

    final override fun writeToParcel(dest: Parcel, flags: Int)
    {
        super.writeToParcel(dest, flags)
        dest.writeString(key)
        dest.writeInt(pairs?.size ?: -1)
        if (pairs != null)
        {
            for (pair in pairs!!) AppUtils.writeParcelable(dest, pair)
        }
    }

    final override fun toString() = "ActionReturnData"
}
