/*
 * Rebuilds app model objects from a Parcel and allocates typed arrays for them, with one creator
 * class serving many model classes through an integer code. Both createFromParcel and newArray
 * switch on that same code, so code 16 gives an Address from create and an Address array from
 * arrays, and the two tables must stay aligned. Some classes build themselves from the parcel.
 * Others are created empty and filled field by field here, so the read order must match the order
 * in which the values were written. Any code outside 0 to 28, negatives included, falls through to
 * ChartAxisMark.
 */
package app.parcel3

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.ui.android.model.ActionPermission
import hr.telleza.services.ae.core.ui.android.model.ActionProxySignedPIN
import hr.telleza.services.ae.core.ui.android.model.ActionProxySignedPINWithReview
import hr.telleza.services.ae.core.ui.android.model.ActionResetRecovery
import hr.telleza.services.ae.core.ui.android.model.ActionSMSReceiverStart
import hr.telleza.services.ae.core.ui.android.model.ActionSMSReceiverStop
import hr.telleza.services.ae.core.ui.android.model.ActionSetupBiometrics
import hr.telleza.services.ae.core.ui.android.model.ActionSnackbar
import hr.telleza.services.ae.core.ui.android.model.ActionTokenFunction
import hr.telleza.services.ae.core.ui.android.model.ActionTokenFunctionMAC
import hr.telleza.services.ae.core.ui.android.model.ActionTokenFunctionMDS
import hr.telleza.services.ae.core.ui.android.model.ActionTrack
import hr.telleza.services.ae.core.ui.android.model.ActionViewCardPIN
import hr.telleza.services.ae.core.ui.android.model.ActionViewDocument
import hr.telleza.services.ae.core.ui.android.model.ActionWebViewBack
import hr.telleza.services.ae.core.ui.android.model.ActionWebViewJSFunction
import hr.telleza.services.ae.core.ui.android.model.Address
import hr.telleza.services.ae.core.ui.android.model.Amount
import hr.telleza.services.ae.core.ui.android.model.AmountFormat
import hr.telleza.services.ae.core.ui.android.model.AmountFormatted
import hr.telleza.services.ae.core.ui.android.model.ApplePayPushTokenizationData
import hr.telleza.services.ae.core.ui.android.model.ApplePayWalletData
import hr.telleza.services.ae.core.ui.android.model.Button
import hr.telleza.services.ae.core.ui.android.model.ButtonStyleAbstract
import hr.telleza.services.ae.core.ui.android.model.ButtonStyleConfiguration
import hr.telleza.services.ae.core.ui.android.model.CardCVVProgressStep
import hr.telleza.services.ae.core.ui.android.model.CardExpirationDateProgressStep
import hr.telleza.services.ae.core.ui.android.model.CardNumberProgressStep
import hr.telleza.services.ae.core.ui.android.model.CardViewPage
import hr.telleza.services.ae.core.ui.android.model.ChartAxisMark

// Shared Parcelable creator; `type` selects which model class is created.
@Suppress("UNCHECKED_CAST")
class ModelCreator<T>(
    val type: Int
) : Parcelable.Creator<T> {
    /**
     * Because of erasure, the unchecked cast always succeeds here; if the code does not match T, a
     * ClassCastException appears only later, where the caller uses the result.
     */
    override fun createFromParcel(parcel: Parcel): T = create(parcel) as T

    /**
     * Returns Any so each branch can produce a different class; the single cast happens in
     * createFromParcel.
     */
    private fun create(parcel: Parcel): Any =
        when (type) {
            // Codes 0 through 15, and 17, 19 to 21 and 25 to 27, hand the parcel to each class's
            // own Parcel constructor, which then owns that class's read order.
            0 -> ActionPermission(parcel)
            1 -> ActionProxySignedPIN(parcel)
            2 -> ActionProxySignedPINWithReview(parcel)
            3 -> ActionResetRecovery(parcel)
            4 -> ActionSMSReceiverStart(parcel)
            5 -> ActionSMSReceiverStop(parcel)
            6 -> ActionSetupBiometrics(parcel)
            7 -> ActionSnackbar(parcel)
            8 -> ActionTokenFunction(parcel)
            9 -> ActionTokenFunctionMAC(parcel)
            10 -> ActionTokenFunctionMDS(parcel)
            11 -> ActionTrack(parcel)
            12 -> ActionViewCardPIN(parcel)
            13 -> ActionViewDocument(parcel)
            14 -> ActionWebViewBack(parcel)
            15 -> ActionWebViewJSFunction(parcel)
            // Reads seven strings in a fixed sequence; since all of them are strings, swapping two
            // assignments would silently put values in the wrong fields instead of failing.
            16 -> Address().apply {
                addressLine1 = AppUtils.readNullableString(parcel)
                addressLine2 = AppUtils.readNullableString(parcel)
                city = AppUtils.readNullableString(parcel)
                postalCode = AppUtils.readNullableString(parcel)
                country = AppUtils.readNullableString(parcel)
                region = AppUtils.readNullableString(parcel)
                municipality = AppUtils.readNullableString(parcel)
            }
            17 -> Amount(parcel)
            18 -> AmountFormat().apply {
                // The two ints are read before the four strings, so decimalPlaces and then
                // groupSize must be the first values written for this class.
                decimalPlaces = parcel.readInt()
                groupSize = parcel.readInt()
                grpSym = AppUtils.readNonNullString(parcel)
                decSym = AppUtils.readNonNullString(parcel)
                prefix = AppUtils.readNullableString(parcel)
                suffix = AppUtils.readNullableString(parcel)
            }
            19 -> AmountFormatted(parcel)
            20 -> ApplePayPushTokenizationData(parcel)
            21 -> ApplePayWalletData(parcel)
            22 -> Button().apply {
                // Both fields go through readParcelableByClassName rather than
                // readNullableParcelable, and the writer must use the matching counterpart for
                // each.
                action = AppUtils.readParcelableByClassName(parcel)
                buttonStyle = AppUtils.readParcelableByClassName(parcel)
            }
            // Reads nothing from the parcel, so nothing may be written for this code, or every
            // later read in the same parcel shifts.
            23 -> ButtonStyleAbstract()
            24 -> ButtonStyleConfiguration().apply {
                textColor = AppUtils.readNonNullString(parcel)
                backgroundColor = AppUtils.readNullableString(parcel)
                borderColor = AppUtils.readNullableString(parcel)
                style = AppUtils.readNonNullString(parcel)
            }
            25 -> CardCVVProgressStep(parcel)
            26 -> CardExpirationDateProgressStep(parcel)
            27 -> CardNumberProgressStep(parcel)
            28 -> CardViewPage().apply {
                id = AppUtils.readNonNullString(parcel)
                // The count sets the list shape: a negative value such as -1 skips the block and
                // leaves keyValuePairs as the class initialised it, 0 assigns an empty list, and 3
                // reads exactly three entries next.
                parcel.readInt().takeUnless { it < 0 }?.also { count ->
                    keyValuePairs = ArrayList<KeyValuePair>().apply {
                        for (i in 0 until count) {
                            // Each entry is read with readNullableParcelable, so the elements must
                            // have been written with its counterpart, one per counted slot.
                            add(AppUtils.readNullableParcelable(parcel))
                        }
                    }
                }
                // The remaining fields follow the list in a fixed order; cardImage, circuitIcon
                // and expirationDate use readParcelableByClassName between subtitle and overlay,
                // so the writer must switch methods at exactly those positions.
                primaryAction = AppUtils.readNullableParcelable(parcel)
                secondaryAction = AppUtils.readNullableParcelable(parcel)
                tertiaryAction = AppUtils.readNullableParcelable(parcel)
                headerImage = AppUtils.readNullableParcelable(parcel)
                title = AppUtils.readNullableParcelable(parcel)
                subtitle = AppUtils.readNullableParcelable(parcel)
                cardImage = AppUtils.readParcelableByClassName(parcel)
                circuitIcon = AppUtils.readParcelableByClassName(parcel)
                expirationDate = AppUtils.readParcelableByClassName(parcel)
                overlay = AppUtils.readNullableParcelable(parcel)
                footerText = AppUtils.readNullableString(parcel)
                disclaimer = AppUtils.readNullableString(parcel)
            }
            else -> ChartAxisMark().apply {
                // index is read before text, and text goes through readNonNullString rather than
                // the nullable variant.
                index = parcel.readInt()
                text = AppUtils.readNonNullString(parcel)
            }
        }

    /**
     * Like createFromParcel, this relies on an unchecked cast; the array's runtime element class
     * comes from the code, not from T.
     */
    override fun newArray(size: Int): Array<T?> = arrays(size) as Array<T?>

    /**
     * Keep this table in step with create, because a code added to one but not the other gets
     * ChartAxisMark here or there through the else branch.
     */
    private fun arrays(size: Int): Array<out Any?> = when (type) {
        0 -> arrayOfNulls<ActionPermission>(size)
        1 -> arrayOfNulls<ActionProxySignedPIN>(size)
        2 -> arrayOfNulls<ActionProxySignedPINWithReview>(size)
        3 -> arrayOfNulls<ActionResetRecovery>(size)
        4 -> arrayOfNulls<ActionSMSReceiverStart>(size)
        5 -> arrayOfNulls<ActionSMSReceiverStop>(size)
        6 -> arrayOfNulls<ActionSetupBiometrics>(size)
        7 -> arrayOfNulls<ActionSnackbar>(size)
        8 -> arrayOfNulls<ActionTokenFunction>(size)
        9 -> arrayOfNulls<ActionTokenFunctionMAC>(size)
        10 -> arrayOfNulls<ActionTokenFunctionMDS>(size)
        11 -> arrayOfNulls<ActionTrack>(size)
        12 -> arrayOfNulls<ActionViewCardPIN>(size)
        13 -> arrayOfNulls<ActionViewDocument>(size)
        14 -> arrayOfNulls<ActionWebViewBack>(size)
        15 -> arrayOfNulls<ActionWebViewJSFunction>(size)
        16 -> arrayOfNulls<Address>(size)
        17 -> arrayOfNulls<Amount>(size)
        18 -> arrayOfNulls<AmountFormat>(size)
        19 -> arrayOfNulls<AmountFormatted>(size)
        20 -> arrayOfNulls<ApplePayPushTokenizationData>(size)
        21 -> arrayOfNulls<ApplePayWalletData>(size)
        22 -> arrayOfNulls<Button>(size)
        23 -> arrayOfNulls<ButtonStyleAbstract>(size)
        24 -> arrayOfNulls<ButtonStyleConfiguration>(size)
        25 -> arrayOfNulls<CardCVVProgressStep>(size)
        26 -> arrayOfNulls<CardExpirationDateProgressStep>(size)
        27 -> arrayOfNulls<CardNumberProgressStep>(size)
        // Any code not listed above yields a ChartAxisMark array, which mirrors the fallback in
        // create.
        28 -> arrayOfNulls<CardViewPage>(size)
        else -> arrayOfNulls<ChartAxisMark>(size)
    }
}
