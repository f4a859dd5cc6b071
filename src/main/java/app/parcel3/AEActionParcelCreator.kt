/*
 * Builds parcelable UI models from a Parcel through one generic Parcelable.Creator whose integer
 * type, fixed at construction, picks the concrete class. createFromParcel and newArray both switch
 * on that same type through the private create and arrays helpers, so a given index yields objects
 * and arrays of the same class. Indexes 0 to 28 each name one class, and every other value,
 * negative ones included, falls back to ActionNavigateTab. The result is cast unchecked to T, so a
 * creator built with a type that disagrees with T fails only where the caller first uses the
 * value, not here.
 */
package app.parcel3

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.ui.android.model.AEScreenBottomNavigation
import hr.telleza.services.ae.core.ui.android.model.AEScreenModal
import hr.telleza.services.ae.core.ui.android.model.AEScreenModalPullUp
import hr.telleza.services.ae.core.ui.android.model.AEScreenPanel
import hr.telleza.services.ae.core.ui.android.model.AEScreenParallax
import hr.telleza.services.ae.core.ui.android.model.AESegmentedInputText
import hr.telleza.services.ae.core.ui.android.model.AESeparator
import hr.telleza.services.ae.core.ui.android.model.AESetupApplePayButton
import hr.telleza.services.ae.core.ui.android.model.AESimpleListSelector
import hr.telleza.services.ae.core.ui.android.model.AESlider
import hr.telleza.services.ae.core.ui.android.model.AESwipeViewPager
import hr.telleza.services.ae.core.ui.android.model.AEToolbar
import hr.telleza.services.ae.core.ui.android.model.AEValueHolder
import hr.telleza.services.ae.core.ui.android.model.AEWebView
import hr.telleza.services.ae.core.ui.android.model.ActionChangeImage
import hr.telleza.services.ae.core.ui.android.model.ActionContactSelector
import hr.telleza.services.ae.core.ui.android.model.ActionContactSelectorDialog
import hr.telleza.services.ae.core.ui.android.model.ActionDialogWrapper
import hr.telleza.services.ae.core.ui.android.model.ActionDismissKeyboard
import hr.telleza.services.ae.core.ui.android.model.ActionFocus
import hr.telleza.services.ae.core.ui.android.model.ActionHandleImage
import hr.telleza.services.ae.core.ui.android.model.ActionImportImage
import hr.telleza.services.ae.core.ui.android.model.ActionInitiateChangePin
import hr.telleza.services.ae.core.ui.android.model.ActionListSelectorDialog
import hr.telleza.services.ae.core.ui.android.model.ActionLocationSelector
import hr.telleza.services.ae.core.ui.android.model.ActionLogout
import hr.telleza.services.ae.core.ui.android.model.ActionMenu
import hr.telleza.services.ae.core.ui.android.model.ActionMultiselectDialog
import hr.telleza.services.ae.core.ui.android.model.ActionNavigateSignedPIN
import hr.telleza.services.ae.core.ui.android.model.ActionNavigateTab

/**
 * One instance serves one model class, and the type index must be the one that matches the T the
 * caller declares, since nothing here checks it.
 */
@Suppress("UNCHECKED_CAST")
class AEActionParcelCreator<T>(val type: Int) : Parcelable.Creator<T> {
    /**
     * T is erased at runtime, so this cast never fails here; a wrong pairing shows up as a
     * ClassCastException at the caller.
     */
    override fun createFromParcel(parcel: Parcel): T = create(parcel) as T

    /**
     * Each branch hands the whole Parcel to that class's own constructor, which reads its fields
     * from the current position onward. For example, type 9 yields an AESlider and type 42 an
     * ActionNavigateTab.
     */
    private fun create(parcel: Parcel): Any =
        when (type) {
            0 -> AEScreenBottomNavigation(parcel)
            1 -> AEScreenModal(parcel)
            2 -> AEScreenModalPullUp(parcel)
            3 -> AEScreenPanel(parcel)
            4 -> AEScreenParallax(parcel)
            5 -> AESegmentedInputText(parcel)
            6 -> AESeparator(parcel)
            7 -> AESetupApplePayButton(parcel)
            8 -> AESimpleListSelector(parcel)
            9 -> AESlider(parcel)
            10 -> AESwipeViewPager(parcel)
            11 -> AEToolbar(parcel)
            12 -> AEValueHolder(parcel)
            13 -> AEWebView(parcel)
            14 -> ActionChangeImage(parcel)
            15 -> ActionContactSelector(parcel)
            16 -> ActionContactSelectorDialog(parcel)
            17 -> ActionDialogWrapper(parcel)
            18 -> ActionDismissKeyboard(parcel)
            19 -> ActionFocus(parcel)
            20 -> ActionHandleImage(parcel)
            21 -> ActionImportImage(parcel)
            22 -> ActionInitiateChangePin(parcel)
            23 -> ActionListSelectorDialog(parcel)
            24 -> ActionLocationSelector(parcel)
            25 -> ActionLogout(parcel)
            26 -> ActionMenu(parcel)
            27 -> ActionMultiselectDialog(parcel)
            // Index 28 is the last explicit case. Adding a class means a new index here and the
            // identical index in arrays, or the two methods disagree.
            28 -> ActionNavigateSignedPIN(parcel)

            else -> ActionNavigateTab(parcel)
        }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = arrays(size) as Array<T?>

    /**
     * Builds a null-filled array whose runtime element type is the concrete class for the same
     * index as create. JVM arrays are covariant, so the cast to Array<Any?> succeeds, but storing
     * an object of another class later throws ArrayStoreException. Size 0 gives an empty array,
     * and a negative size makes arrayOfNulls throw.
     */
    private fun arrays(size: Int): Array<Any?> =
        when (type) {
            0 -> arrayOfNulls<AEScreenBottomNavigation?>(size)
            1 -> arrayOfNulls<AEScreenModal?>(size)
            2 -> arrayOfNulls<AEScreenModalPullUp?>(size)
            3 -> arrayOfNulls<AEScreenPanel?>(size)
            4 -> arrayOfNulls<AEScreenParallax?>(size)
            5 -> arrayOfNulls<AESegmentedInputText?>(size)
            6 -> arrayOfNulls<AESeparator?>(size)
            7 -> arrayOfNulls<AESetupApplePayButton?>(size)
            8 -> arrayOfNulls<AESimpleListSelector?>(size)
            9 -> arrayOfNulls<AESlider?>(size)
            10 -> arrayOfNulls<AESwipeViewPager?>(size)
            11 -> arrayOfNulls<AEToolbar?>(size)
            12 -> arrayOfNulls<AEValueHolder?>(size)
            13 -> arrayOfNulls<AEWebView?>(size)
            14 -> arrayOfNulls<ActionChangeImage?>(size)
            15 -> arrayOfNulls<ActionContactSelector?>(size)
            16 -> arrayOfNulls<ActionContactSelectorDialog?>(size)
            17 -> arrayOfNulls<ActionDialogWrapper?>(size)
            18 -> arrayOfNulls<ActionDismissKeyboard?>(size)
            19 -> arrayOfNulls<ActionFocus?>(size)
            20 -> arrayOfNulls<ActionHandleImage?>(size)
            21 -> arrayOfNulls<ActionImportImage?>(size)
            22 -> arrayOfNulls<ActionInitiateChangePin?>(size)
            23 -> arrayOfNulls<ActionListSelectorDialog?>(size)
            24 -> arrayOfNulls<ActionLocationSelector?>(size)
            25 -> arrayOfNulls<ActionLogout?>(size)
            26 -> arrayOfNulls<ActionMenu?>(size)
            27 -> arrayOfNulls<ActionMultiselectDialog?>(size)
            28 -> arrayOfNulls<ActionNavigateSignedPIN?>(size)

            else -> arrayOfNulls<ActionNavigateTab?>(size)
        } as Array<Any?>
}
