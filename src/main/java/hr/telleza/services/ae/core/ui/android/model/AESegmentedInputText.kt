/*
 * Extends AEInputFloating with a required list of segments. The parcel holds the parent's fields,
 * then the segment count and each segment. The constructor reads the count and items in that same
 * order.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel3.AEActionParcelCreator
import kotlin.jvm.JvmField

class AESegmentedInputText : AEInputFloating {
    private val typeNameValue = "AESegmentedInputText"

    lateinit var segments: List<SegmentData>

    /**
     * Runs the parent's checks before requiring segments.
     */
    override fun validate() {
        super.validate()
        if (!::segments.isInitialized) throw RuntimeException("Required response field segments of type AESegmentedInputText is missing")
    }

    override val typeName: String get() = typeNameValue
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // The count is what lets the constructor's loop stop. For two segments, the parcel holds 2
        // followed by two segment objects.
        dest.writeInt(segments.size)
        
        for (segments_item in this.segments) {
            AppUtils.writeDataObject(dest, segments_item)
        }
        
    }

    constructor(parcel: Parcel)
        : super(parcel) {
        val segments_size = parcel.readInt()
        // A negative count leaves segments unset, so validate would throw.
        if (segments_size >= 0) {
            segments = ArrayList()
            var segments_item_i = 0
            while (segments_item_i < segments_size) {
                (segments as MutableList<SegmentData>).add(AppUtils.readParcelableByClassName(parcel) as SegmentData)
                segments_item_i++
            }
        }
        
    }

    constructor()

    override fun toString(): String = "AESegmentedInputText"

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<AESegmentedInputText> = AEActionParcelCreator(5)
    }
}
