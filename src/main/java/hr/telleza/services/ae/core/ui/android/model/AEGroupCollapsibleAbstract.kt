/*
 * Adds collapsible-group state to AEGroupAbstract: a collapsed flag that defaults to true, a
 * required closed title, an optional opened title, two optional subtitles and two optional
 * actions. The class is open and its validate, writeToParcel and typeName can be overridden, so
 * subclasses append their own fields after these. After the superclass data the stream holds the
 * flag, the closed title, three nullable strings and two nullable data objects, and the Parcel
 * constructor must read them in the same order.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.AEGroupAbstract
import hr.telleza.services.ae.core.android.model.ActionAbstract
import kotlin.jvm.JvmField
import app.action.readBooleanCompat as booleanCompat
import app.action.readNonNullString as nonNullString
import app.action.readNullableParcelable as nullableParcelable
import app.action.readNullableString as nullableString
import app.action.writeBooleanCompat
import app.action.AppUtils.writeBooleanCompat
import app.action.writeNullableDataObject
import app.action.AppUtils.writeNullableDataObject
import app.action.AppUtils.writeNullableString
import app.action.writeNullableString

open class AEGroupCollapsibleAbstract : AEGroupAbstract {

    var collapsed: Boolean = true
    lateinit var closedTitle: String
    var openedTitle: String? = null
    var closedSubtitle: String? = null
    var openedSubtitle: String? = null
    var primaryAction: ActionAbstract? = null
    var secondaryAction: ActionAbstract? = null

    override val typeName: String = "AEGroupCollapsibleAbstract"

    constructor() : super()

    /**
     * Only closedTitle is required here; every other added field has a default or may be null.
     */
    override fun validate() {
        super.validate()
        if (!::closedTitle.isInitialized) {
            throw RuntimeException("Required response field closedTitle of type AEGroupCollapsibleAbstract is missing")
        }

    }

    // Parcelable part

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeBooleanCompat(collapsed)
        dest.writeString(closedTitle)
        // This helper takes the value before the Parcel, unlike the extension-style writers around
        // it.
        writeNullableString(openedTitle, dest)
        writeNullableString(closedSubtitle, dest)
        writeNullableString(openedSubtitle, dest)
        dest.writeNullableDataObject(primaryAction)
        dest.writeNullableDataObject(secondaryAction)
    }

    constructor(parcel: Parcel) : super(parcel) {
        // Read with the compat helper that pairs with writeBooleanCompat.
        collapsed = parcel.booleanCompat()
        closedTitle = parcel.nonNullString()
        openedTitle = parcel.nullableString()
        closedSubtitle = parcel.nullableString()
        openedSubtitle = parcel.nullableString()
        // The casts accept null, so an absent action written by writeNullableDataObject comes back
        // as null.
        primaryAction = parcel.nullableParcelable() as ActionAbstract?
        secondaryAction = parcel.nullableParcelable() as ActionAbstract?
    }

    override fun toString(): String = "AEGroupCollapsibleAbstract"

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AEGroupCollapsibleAbstract> = object : Parcelable.Creator<AEGroupCollapsibleAbstract> {
            override fun createFromParcel(parcel: Parcel): AEGroupCollapsibleAbstract = AEGroupCollapsibleAbstract(parcel)

            override fun newArray(size: Int): Array<AEGroupCollapsibleAbstract?> = arrayOfNulls(size)
        }
    }
}
