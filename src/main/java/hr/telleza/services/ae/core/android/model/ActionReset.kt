/*
 * An action carrying an optional list of key-value pairs, with the same parcel layout as
 * ActionPersist: ActionAbstract's fields, then a pair count, then the pairs.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ActionParcelCreator
import app.action.AppUtils

open class ActionReset : ActionAbstract
{
    companion object { @JvmField val CREATOR: Parcelable.Creator<ActionReset> = ActionParcelCreator(27) }
    final override val typeName = "ActionReset"
    var pairs: List<KeyValuePair>? = null

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel)
    {
        val pairCount = parcel.readInt()
        // A negative count leaves pairs null, while 0 gives an empty list, so the two cases remain
        // distinct after reading.
        if (pairCount >= 0)
        {
            pairs = ArrayList<KeyValuePair>()
            var index = 0
            while (index < pairCount) { (pairs as MutableList<KeyValuePair>).add(AppUtils.readParcelableByClassName(parcel)); index++ }
        }
    }

    // Checks nothing; a null pairs list is valid.
    final override fun validate() {}

    final override fun writeToParcel(dest: Parcel, flags: Int)
    {
        super.writeToParcel(dest, flags)
        dest.writeInt(pairs?.size ?: -1)
        if (pairs != null)
        {
            for (pair in pairs!!) AppUtils.writeParcelable(dest, pair)
        }
    }

    final override fun toString() = "ActionReset"
}
