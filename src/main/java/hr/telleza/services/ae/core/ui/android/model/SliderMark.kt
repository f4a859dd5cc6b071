/*
 * Holds one slider mark, a required integer value with an optional label, and writes them to a
 * Parcel in that order.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.TypeCreator
import hr.telleza.android.kommons.stub.DataObject
import app.action.writeNullableString as writeNullable
import kotlin.properties.Delegates

class SliderMark : DataObject {
    /**
     * Delegates.notNull makes any read, writeToParcel included, throw IllegalStateException until
     * a value has been set.
     */
    var value by Delegates.notNull<Int>()
    var label: String? = null

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(value)
        label.writeNullable(dest)
    }

    override fun toString(): String = "SliderMark"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SliderMark> = TypeCreator(3)
    }
}
