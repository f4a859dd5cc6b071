/*
 * A transaction row in a list. After the parent's fields it parcels an optional formatted date,
 * action, title, amount, status, reference string and detail action. The constructor reads these
 * seven fields in the order writeToParcel writes them, and each goes through a nullable reader or
 * writer, so any of them may be absent.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel3.ModelCreator2
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ListElement
import hr.telleza.services.ae.core.android.model.StyledString
import kotlin.jvm.JvmField

/**
 * Transaction list item element model - Extension of [ListElement]
 *
 * List element representation of the transaction.
 */
class LETransaction : ListElement {

    val typeName = "LETransaction"
    override val type: String get() = typeName
    var date: FormattedDate? = null
    var action: ActionAbstract? = null
    var title: StyledString? = null
    var amount: StyledString? = null
    var status: StyledString? = null
    var reference: String? = null
    var detailAction: ActionAbstract? = null

    constructor(): super()

    constructor(parcel: Parcel): super(parcel) {
        // Reading starts with the date as FormattedDate?, mirroring the first nullable write; an
        // object of a different type here throws ClassCastException on the cast.
        date = AppUtils.readNullableParcelable(parcel) as FormattedDate?
        action = AppUtils.readNullableParcelable(parcel) as ActionAbstract?
        title = AppUtils.readNullableParcelable(parcel) as StyledString?
        amount = AppUtils.readNullableParcelable(parcel) as StyledString?
        status = AppUtils.readNullableParcelable(parcel) as StyledString?
        reference = AppUtils.readNullableString(parcel)
        detailAction = AppUtils.readNullableParcelable(parcel) as ActionAbstract?
    }

    /**
     * No field is required, so clear makes no check and leaves the row unchanged.
     */
    override fun clear() {}

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        AppUtils.writeNullableDataObject(dest, date)
        AppUtils.writeNullableDataObject(dest, action)
        AppUtils.writeNullableDataObject(dest, title)
        AppUtils.writeNullableDataObject(dest, amount)
        AppUtils.writeNullableDataObject(dest, status)
        // reference is the one plain string: it is written value first through the string helper
        // and read back with readNullableString.
        AppUtils.writeNullableString(reference, dest)
        AppUtils.writeNullableDataObject(dest, detailAction)
    }

    override fun toString(): String {
        return "LETransaction"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LETransaction> = ModelCreator2(6)
    }
}
