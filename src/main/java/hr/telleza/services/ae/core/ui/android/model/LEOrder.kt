/*
 * An order row in a list. After the parent's fields it parcels two actions, four styled strings
 * (title, amount, date, status), an order id and one more action, and every one of them is
 * optional. The constructor and writeToParcel walk these eight fields in the same order, so
 * adding, removing or reordering a field on only one side shifts every later read.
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
 * Order list item element model - Extension of [ListElement]
 *
 * List element representation of the order.
 */
class LEOrder : ListElement {

    val typeName = "LEOrder"
    override val type: String get() = typeName
    var primaryAction: ActionAbstract? = null
    var secondaryAction: ActionAbstract? = null
    var title: StyledString? = null
    var amount: StyledString? = null
    var date: StyledString? = null
    var status: StyledString? = null
    var orderId: String? = null
    var action: ActionAbstract? = null

    constructor(): super()

    constructor(parcel: Parcel): super(parcel) {
        // Each nullable read pairs with the matching nullable write below, and the casts to
        // ActionAbstract? and StyledString? let absent fields come back as null.
        primaryAction = AppUtils.readNullableParcelable(parcel) as ActionAbstract?
        secondaryAction = AppUtils.readNullableParcelable(parcel) as ActionAbstract?
        title = AppUtils.readNullableParcelable(parcel) as StyledString?
        amount = AppUtils.readNullableParcelable(parcel) as StyledString?
        date = AppUtils.readNullableParcelable(parcel) as StyledString?
        status = AppUtils.readNullableParcelable(parcel) as StyledString?
        orderId = AppUtils.readNullableString(parcel)
        action = AppUtils.readNullableParcelable(parcel) as ActionAbstract?
    }

    /**
     * No field is required, so clear makes no check and leaves the fields untouched.
     */
    override fun clear() {}

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        AppUtils.writeNullableDataObject(dest, primaryAction)
        AppUtils.writeNullableDataObject(dest, secondaryAction)
        AppUtils.writeNullableDataObject(dest, title)
        AppUtils.writeNullableDataObject(dest, amount)
        AppUtils.writeNullableDataObject(dest, date)
        AppUtils.writeNullableDataObject(dest, status)
        // orderId is the only plain string here, and it goes through the string writer, which
        // takes the value first.
        AppUtils.writeNullableString(orderId, dest)
        AppUtils.writeNullableDataObject(dest, action)
    }

    override fun toString(): String {
        return "LEOrder"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LEOrder> = ModelCreator2(3)
    }
}
