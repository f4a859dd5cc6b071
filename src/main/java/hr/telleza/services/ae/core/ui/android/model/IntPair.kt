/*
 * Carries two integers and writes them to a Parcel as x, then y.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelParcelCreator
import hr.telleza.android.kommons.stub.DataObject
import kotlin.jvm.JvmField
import kotlin.properties.Delegates

/**
 * Pair of two integers
 */
class IntPair : DataObject {

    /**
     * Delegates.notNull makes reading x or y before it is assigned throw IllegalStateException, so
     * an IntPair from the no-argument constructor cannot be written until both are set.
     */
    var x by Delegates.notNull<Int>()
    var y by Delegates.notNull<Int>()

    constructor()

    constructor(x: Int, y: Int) {
        this.x = x
        this.y = y
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(x)
        dest.writeInt(y)
    }

    override fun toString(): String {
        return "IntPair"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IntPair> = ModelParcelCreator(29)
    }
}
