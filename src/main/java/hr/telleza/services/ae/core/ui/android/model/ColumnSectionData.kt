/*
 * One section of a chart column: a BigDecimal value, a color string, and an optional caption and
 * note. writeToParcel writes them into a Parcel in that order.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.StyledString
import java.math.BigDecimal
import app.parcel3.ModelParcelCreator
import app.action.AppUtils.writeBigDecimal
import app.action.writeBigDecimal
import app.action.AppUtils.writeNullableDataObject
import app.action.writeNullableDataObject
import app.action.AppUtils.writeNullableString
import app.action.writeNullableString

/**
 * Column item data.
 */
open class ColumnSectionData : DataObject {
    /**
     * Column value.
     */
    lateinit var value: BigDecimal

    /**
     * Column color.
     */
    lateinit var color: String

    /**
     * Column caption
     */
    var caption: String? = null

    /**
     * Additional information to render
     */
    var note: StyledString? = null

    /**
     * Leaves value and color unset, so both must be assigned before writeToParcel reads them.
     */
    constructor()

    /**
     * Builds a section from a value alone, with a fixed color string and no caption or note, so it
     * can be parceled straight away.
     */
    constructor(value: BigDecimal) {
        this.value = value
        this.color = "K3"
        this.caption = null
        this.note = null
    }

    final override fun describeContents(): Int = 0

    /**
     * value goes through writeBigDecimal and the two optional fields through the nullable writers,
     * so only value and color have to be non-null here.
     */
    final override fun writeToParcel(dest: Parcel, flags: Int) {
        writeBigDecimal(dest, value)
        dest.writeString(color)
        writeNullableString(caption, dest)
        writeNullableDataObject(dest, note)
    }

    final override fun toString(): String {
        return "ColumnSectionData"
    }

    companion object {
        /**
         * Implementation of [Parcelable.Creator]
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ColumnSectionData> = ModelParcelCreator(9)
    }
}
