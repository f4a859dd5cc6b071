/*
 * An action carrying an optional list of key-value pairs, parcelled after ActionAbstract's fields
 * as a count followed by that many pairs.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ActionParcelCreator
import app.action.AppUtils

open class ActionPersist : ActionAbstract
{
    companion object { @JvmField val CREATOR: Parcelable.Creator<ActionPersist> = ActionParcelCreator(20) }
    final override val typeName = "ActionPersist"
    var pairs: List<KeyValuePair>? = null

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel)
    {
        val pairCount = parcel.readInt()
        // A negative count leaves pairs null and 0 gives an empty list, so null and empty stay
        // distinct.
        if (pairCount >= 0)
        {
            pairs = ArrayList<KeyValuePair>()
            var index = 0
            while (index < pairCount) { (pairs as MutableList<KeyValuePair>).add(AppUtils.readParcelableByClassName(parcel)); index++ }
        }
    }

    final override fun validate() {}

    final override fun writeToParcel(dest: Parcel, flags: Int)
    {
        super.writeToParcel(dest, flags)
        // For example null writes -1 and nothing else, while two pairs write 2 and then both
        // pairs.
        dest.writeInt(pairs?.size ?: -1)
        if (pairs != null)
        {
            for (pair in pairs!!) AppUtils.writeParcelable(dest, pair)
        }
    }

    final override fun toString() = "ActionPersist"
}
