/*
 * A section header list element with an optional title and subtitle. Both are written through the
 * nullable writer after the parent's fields and read back in that same order.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel3.ModelCreator2
import hr.telleza.services.ae.core.android.model.ListElement
import hr.telleza.services.ae.core.android.model.StyledString
import kotlin.jvm.JvmField

/**
 * Header/section list item model - Extension of [ListElement]
 *
 * List element representation of the Section (header).
 */
class LEHeader : ListElement {

    val typeName = "LEHeader"
    override val type: String get() = typeName
    var title: StyledString? = null
    var subtitle: StyledString? = null

    constructor(): super()

    constructor(parcel: Parcel): super(parcel) {
        // The nullable reader's result is cast with as StyledString?, so a null entry stays null,
        // while an object of another type throws ClassCastException.
        title = AppUtils.readNullableParcelable(parcel) as StyledString?
        subtitle = AppUtils.readNullableParcelable(parcel) as StyledString?
    }

    /**
     * Both fields are optional, so this check has nothing to require and does nothing.
     */
    override fun clear() {}

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        AppUtils.writeNullableDataObject(dest, title)
        AppUtils.writeNullableDataObject(dest, subtitle)
    }

    override fun toString(): String {
        return "LEHeader"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LEHeader> = ModelCreator2(2)
    }
}
