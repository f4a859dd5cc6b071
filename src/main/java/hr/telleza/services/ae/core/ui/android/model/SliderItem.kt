/*
 * Holds one slider entry, made of a required integer value, an optional label and an optional
 * action, and writes them to a Parcel in that order.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.TypeCreator
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.ActionAbstract
import app.action.writeNullableString as writeNullable
import app.action.writeNullableParcelable
import app.action.AppUtils.writeNullableParcelable
import kotlin.properties.Delegates

class SliderItem : DataObject {
    /**
     * Delegates.notNull makes every read of value throw IllegalStateException until it has been
     * assigned, and that includes the read in writeToParcel.
     */
    var value by Delegates.notNull<Int>()
    var label: String? = null
    var action: ActionAbstract? = null

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(value)
        label.writeNullable(dest)
        dest.writeNullableParcelable(action)
    }

    override fun toString(): String = "SliderItem"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SliderItem> = TypeCreator(2)
    }
}
