/*
 * Carries the data for an element that splits an amount across a list of identifiers, with its
 * format and a set of display and error labels, on top of the interactive-value element. validate
 * runs the parent check and then requires every lateinit field, while the two optional labels may
 * stay null. writeToParcel and the Parcel constructor share one fixed order: parent data,
 * identifier count and strings, amount, format, requestor label, the two optional labels, the
 * split label and the two error labels.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable

import hr.telleza.services.ae.core.android.model.AEInteractiveValue

import app.action.readNonNullString
import app.action.AppUtils.readNonNullString
import app.action.readNullableString
import app.action.AppUtils.readNullableString
import app.action.readParcelableByClassName
import app.action.AppUtils.readParcelableByClassName
import app.action.writeDataObject
import app.action.AppUtils.writeDataObject
import app.action.AppUtils.writeNullableString
import app.action.writeNullableString

open class AEContactsAmountSplitter : AEInteractiveValue {
    val elementType: String = "AEContactsAmountSplitter"
    /**
     * Serialized as its size followed by each identifier string.
     */
    lateinit var identifiers: List<String>
    lateinit var amount: Amount
    lateinit var amountFormat: AmountFormat
    lateinit var requestorNameLabel: String
    /**
     * The nullable labels are skipped by validate and go through writeNullableString and
     * readNullableString instead of the plain string calls.
     */
    var optionalLabelOne: String? = null
    var optionalLabelTwo: String? = null
    lateinit var splitEqualyLabel: String
    lateinit var minimumAmountErrorLabel: String
    lateinit var maximumAmountErrorLabel: String

    constructor() : super()

    override fun validate() {
        // The parent check runs first, so a missing parent field is reported before any field of
        // this class.
        super<AEInteractiveValue>.validate()
        if (!::identifiers.isInitialized)
            throw RuntimeException("Required response field identifiers of type AEContactsAmountSplitter is missing")
        if (!::amount.isInitialized)
            throw RuntimeException("Required response field amount of type AEContactsAmountSplitter is missing")
        if (!::amountFormat.isInitialized)
            throw RuntimeException("Required response field amountFormat of type AEContactsAmountSplitter is missing")
        if (!::requestorNameLabel.isInitialized)
            throw RuntimeException("Required response field requestorNameLabel of type AEContactsAmountSplitter is missing")
        if (!::splitEqualyLabel.isInitialized)
            throw RuntimeException("Required response field splitEqualyLabel of type AEContactsAmountSplitter is missing")
        if (!::minimumAmountErrorLabel.isInitialized)
            throw RuntimeException("Required response field minimumAmountErrorLabel of type AEContactsAmountSplitter is missing")
        if (!::maximumAmountErrorLabel.isInitialized)
            throw RuntimeException("Required response field maximumAmountErrorLabel of type AEContactsAmountSplitter is missing")
    }

    override val typeName: String
        get() = elementType

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super<AEInteractiveValue>.writeToParcel(dest, flags)
        dest.writeInt(identifiers.size)
        for (item in identifiers) {
            dest.writeString(item)
        }
        // amount and amountFormat are written with writeDataObject. The constructor casts them
        // back to Amount and AmountFormat and throws ClassCastException on a mismatch.
        dest.writeDataObject(amount)
        dest.writeDataObject(amountFormat)
        dest.writeString(requestorNameLabel)
        // writeNullableString takes the value and the parcel as arguments rather than being called
        // on dest like the other writers here.
        writeNullableString(optionalLabelOne, dest)
        writeNullableString(optionalLabelTwo, dest)
        dest.writeString(splitEqualyLabel)
        dest.writeString(minimumAmountErrorLabel)
        dest.writeString(maximumAmountErrorLabel)
    }

    override fun toString() = "AEContactsAmountSplitter"

    constructor(parcel: Parcel) : super(parcel) {
        val identifiersSize = parcel.readInt()
        // With a negative count, identifiers stays unset and validate reports it; a count of 0
        // yields an empty list.
        if (identifiersSize >= 0) {
            val identifiersList = mutableListOf<String>()
            (0 until identifiersSize).forEach {
                identifiersList.add(parcel.readNonNullString())
            }
            this.identifiers = identifiersList
        }
        this.amount = parcel.readParcelableByClassName() as Amount
        this.amountFormat = parcel.readParcelableByClassName() as AmountFormat
        this.requestorNameLabel = parcel.readNonNullString()
        // These two reads must sit between requestorNameLabel and splitEqualyLabel to mirror the
        // writes; otherwise every later string shifts by one position.
        this.optionalLabelOne = parcel.readNullableString()
        this.optionalLabelTwo = parcel.readNullableString()
        this.splitEqualyLabel = parcel.readNonNullString()
        this.minimumAmountErrorLabel = parcel.readNonNullString()
        this.maximumAmountErrorLabel = parcel.readNonNullString()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AEContactsAmountSplitter> = object : Parcelable.Creator<AEContactsAmountSplitter> {
            override fun createFromParcel(parcel: Parcel): AEContactsAmountSplitter = AEContactsAmountSplitter(parcel)

            override fun newArray(size: Int): Array<AEContactsAmountSplitter?> = arrayOfNulls(size)
        }
    }
}
