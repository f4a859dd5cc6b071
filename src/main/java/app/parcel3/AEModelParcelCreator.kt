/*
 * Recreates UI component models from a Parcel, choosing the concrete class by an integer type
 * given when the creator is built. The private create helper backs createFromParcel and the
 * private arrays helper backs newArray; both switch on the same type, so index and class stay
 * paired across the two. Indexes 0 to 28 map to named classes, while any other integer lands on
 * AEScreenBase. Results are cast unchecked to T, so the type index has to match the T the creator
 * is declared with.
 */
package app.parcel3

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.ui.android.model.AEImage
import hr.telleza.services.ae.core.ui.android.model.AEImageHolder
import hr.telleza.services.ae.core.ui.android.model.AEInput
import hr.telleza.services.ae.core.ui.android.model.AEInputAmount
import hr.telleza.services.ae.core.ui.android.model.AEInputCheckbox
import hr.telleza.services.ae.core.ui.android.model.AEInputDateSelector
import hr.telleza.services.ae.core.ui.android.model.AEInputFloating
import hr.telleza.services.ae.core.ui.android.model.AEInputItemListSelector
import hr.telleza.services.ae.core.ui.android.model.AEInputListSelector
import hr.telleza.services.ae.core.ui.android.model.AEInputModelReference
import hr.telleza.services.ae.core.ui.android.model.AEInputRadios
import hr.telleza.services.ae.core.ui.android.model.AEInputSwitch
import hr.telleza.services.ae.core.ui.android.model.AEInputText
import hr.telleza.services.ae.core.ui.android.model.AEItemAction
import hr.telleza.services.ae.core.ui.android.model.AEItemActionCategory
import hr.telleza.services.ae.core.ui.android.model.AELabel
import hr.telleza.services.ae.core.ui.android.model.AELabelHTML
import hr.telleza.services.ae.core.ui.android.model.AELabelTimer
import hr.telleza.services.ae.core.ui.android.model.AEList
import hr.telleza.services.ae.core.ui.android.model.AENotification
import hr.telleza.services.ae.core.ui.android.model.AENumberInputSpinner
import hr.telleza.services.ae.core.ui.android.model.AEProductAccordionViewPager
import hr.telleza.services.ae.core.ui.android.model.AEProductSwipeViewPager
import hr.telleza.services.ae.core.ui.android.model.AEProductViewPageContainer
import hr.telleza.services.ae.core.ui.android.model.AEProgressStepper
import hr.telleza.services.ae.core.ui.android.model.AEPromoBanner
import hr.telleza.services.ae.core.ui.android.model.AEPromoMessage
import hr.telleza.services.ae.core.ui.android.model.AESMSReceiver
import hr.telleza.services.ae.core.ui.android.model.AEScreenBarcodeScanner
import hr.telleza.services.ae.core.ui.android.model.AEScreenBase

/**
 * A creator holds one type index for its whole life, and every call it serves produces that one
 * class.
 */
@Suppress("UNCHECKED_CAST")
class AEModelParcelCreator<T>(val type: Int) : Parcelable.Creator<T> {
    /**
     * The cast to erased T is unchecked, so mismatches surface later in the calling code rather
     * than at this line.
     */
    override fun createFromParcel(parcel: Parcel): T = create(parcel) as T

    /**
     * The chosen constructor consumes the Parcel from its current read position, so the bytes must
     * have been written by the same class's writer. For instance, type 0 reads an AEImage, and
     * type 29 or -1 reads an AEScreenBase.
     */
    private fun create(parcel: Parcel): Any =
        when (type) {
            0 -> AEImage(parcel)
            1 -> AEImageHolder(parcel)
            2 -> AEInput(parcel)
            3 -> AEInputAmount(parcel)
            4 -> AEInputCheckbox(parcel)
            5 -> AEInputDateSelector(parcel)
            6 -> AEInputFloating(parcel)
            7 -> AEInputItemListSelector(parcel)
            8 -> AEInputListSelector(parcel)
            9 -> AEInputModelReference(parcel)
            10 -> AEInputRadios(parcel)
            11 -> AEInputSwitch(parcel)
            12 -> AEInputText(parcel)
            13 -> AEItemAction(parcel)
            14 -> AEItemActionCategory(parcel)
            15 -> AELabel(parcel)
            16 -> AELabelHTML(parcel)
            17 -> AELabelTimer(parcel)
            18 -> AEList(parcel)
            19 -> AENotification(parcel)
            20 -> AENumberInputSpinner(parcel)
            21 -> AEProductAccordionViewPager(parcel)
            22 -> AEProductSwipeViewPager(parcel)
            23 -> AEProductViewPageContainer(parcel)
            24 -> AEProgressStepper(parcel)
            25 -> AEPromoBanner(parcel)
            26 -> AEPromoMessage(parcel)
            27 -> AESMSReceiver(parcel)
            // The else branch below takes every value above 28 and below 0, so no type index is
            // rejected by this switch.
            28 -> AEScreenBarcodeScanner(parcel)

            else -> AEScreenBase(parcel)
        }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = arrays(size) as Array<T?>

    /**
     * Returns an arrayOfNulls typed to the same class that create picks for this index. The cast
     * to Array<Any?> holds because JVM arrays are covariant, yet writing an element of a different
     * class into the result throws ArrayStoreException.
     */
    private fun arrays(size: Int): Array<Any?> =
        when (type) {
            0 -> arrayOfNulls<AEImage?>(size)
            1 -> arrayOfNulls<AEImageHolder?>(size)
            2 -> arrayOfNulls<AEInput?>(size)
            3 -> arrayOfNulls<AEInputAmount?>(size)
            4 -> arrayOfNulls<AEInputCheckbox?>(size)
            5 -> arrayOfNulls<AEInputDateSelector?>(size)
            6 -> arrayOfNulls<AEInputFloating?>(size)
            7 -> arrayOfNulls<AEInputItemListSelector?>(size)
            8 -> arrayOfNulls<AEInputListSelector?>(size)
            9 -> arrayOfNulls<AEInputModelReference?>(size)
            10 -> arrayOfNulls<AEInputRadios?>(size)
            11 -> arrayOfNulls<AEInputSwitch?>(size)
            12 -> arrayOfNulls<AEInputText?>(size)
            13 -> arrayOfNulls<AEItemAction?>(size)
            14 -> arrayOfNulls<AEItemActionCategory?>(size)
            15 -> arrayOfNulls<AELabel?>(size)
            16 -> arrayOfNulls<AELabelHTML?>(size)
            17 -> arrayOfNulls<AELabelTimer?>(size)
            18 -> arrayOfNulls<AEList?>(size)
            19 -> arrayOfNulls<AENotification?>(size)
            20 -> arrayOfNulls<AENumberInputSpinner?>(size)
            21 -> arrayOfNulls<AEProductAccordionViewPager?>(size)
            22 -> arrayOfNulls<AEProductSwipeViewPager?>(size)
            23 -> arrayOfNulls<AEProductViewPageContainer?>(size)
            24 -> arrayOfNulls<AEProgressStepper?>(size)
            25 -> arrayOfNulls<AEPromoBanner?>(size)
            26 -> arrayOfNulls<AEPromoMessage?>(size)
            27 -> arrayOfNulls<AESMSReceiver?>(size)
            // Keep this index list in step with create: inserting a class in only one of the two
            // shifts which class each later index names.
            28 -> arrayOfNulls<AEScreenBarcodeScanner?>(size)

            else -> arrayOfNulls<AEScreenBase?>(size)
        } as Array<Any?>
}
