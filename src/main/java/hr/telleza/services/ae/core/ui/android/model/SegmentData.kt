/*
 * Models a keyed segment with a title, position, description, optional limit, value constraints,
 * visibility logic, hint and footer. writeToParcel writes them to a Parcel in declaration order.
 * Its CREATOR is a TypeCreator rather than the ModelCreator2 used by the neighbouring models.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel3.TypeCreator
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.LogicAbstract

open class SegmentData : DataObject {
    /**
     * key is lateinit and must be set before writeToParcel, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var key: String
    var title: String? = null
    /**
     * position is a plain Int defaulting to 0 and is written directly. limit is nullable and goes
     * through writeNullableInt.
     */
    var position = 0
    var description: String? = null
    var limit: Int? = null
    var constraints: List<ValueConstraint>? = null
    var visibility: LogicAbstract? = null
    var hint: String? = null
    var footer: String? = null

    final override fun describeContents(): Int {
        return 0
    }

    final override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        AppUtils.writeNullableString(title, dest)
        dest.writeInt(position)
        AppUtils.writeNullableString(description, dest)
        AppUtils.writeNullableInt(dest, limit)
        // A null constraints list writes -1, and a list of two writes 2 followed by both
        // constraints.
        dest.writeInt(if (constraints == null) -1 else constraints!!.size)
        if (constraints != null) {
            for (constraint: ValueConstraint in constraints!!) {
                AppUtils.writeDataObject(dest, constraint)
            }
        }
        AppUtils.writeNullableDataObject(dest, visibility)
        AppUtils.writeNullableString(hint, dest)
        AppUtils.writeNullableString(footer, dest)
    }

    final override fun toString(): String {
        return "SegmentData"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SegmentData> = TypeCreator(0)
    }
}
