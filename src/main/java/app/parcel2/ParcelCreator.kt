/*
 * Builds parcelable UI and layout model objects from a Parcel, picking the type by the index fixed
 * when the creator is built, so one creator serves one type. createFromParcel and newArray share
 * the same index-to-type table, so both when blocks must be edited together when a type is added,
 * removed or reordered. Most types read themselves through a Parcel constructor. StyledString and
 * AEHorizontalProgressStep are instead built empty and filled field by field through AppUtils, so
 * their reads must match the order in which the values were written. Any index outside 0 to 28
 * falls through to AEIconSelector.
 */
package app.parcel2

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.SizeConstraintType
import hr.telleza.services.ae.core.android.model.StyledString
import hr.telleza.services.ae.core.android.model.TopConstraintType
import hr.telleza.services.ae.core.android.model.TrailingConstraintType
import hr.telleza.services.ae.core.android.model.WidthConstraintType
import hr.telleza.services.ae.core.android.model.XAxisConstraintType
import hr.telleza.services.ae.core.android.model.YAxisConstraintType
import hr.telleza.services.ae.core.ui.android.model.AEActionBar
import hr.telleza.services.ae.core.ui.android.model.AEBBANInputText
import hr.telleza.services.ae.core.ui.android.model.AEButton
import hr.telleza.services.ae.core.ui.android.model.AECardSwipeViewPager
import hr.telleza.services.ae.core.ui.android.model.AEChart
import hr.telleza.services.ae.core.ui.android.model.AEClipboardObserver
import hr.telleza.services.ae.core.ui.android.model.AEContactsAmountSplitter
import hr.telleza.services.ae.core.ui.android.model.AEDefaultGridLayoutItem
import hr.telleza.services.ae.core.ui.android.model.AEDigitalWallet
import hr.telleza.services.ae.core.ui.android.model.AEExchangeRateList
import hr.telleza.services.ae.core.ui.android.model.AEFileHolder
import hr.telleza.services.ae.core.ui.android.model.AEGridLayout
import hr.telleza.services.ae.core.ui.android.model.AEGridLayoutItem
import hr.telleza.services.ae.core.ui.android.model.AEGroupCollapsibleAbstract
import hr.telleza.services.ae.core.ui.android.model.AEGroupCollapsibleDetails
import hr.telleza.services.ae.core.ui.android.model.AEGroupCollapsibleSettings
import hr.telleza.services.ae.core.ui.android.model.AEGroupElevatedFooter
import hr.telleza.services.ae.core.ui.android.model.AEGroupRounded
import hr.telleza.services.ae.core.ui.android.model.AEGroupTabs
import hr.telleza.services.ae.core.ui.android.model.AEHorizontalProgressBars
import hr.telleza.services.ae.core.ui.android.model.AEHorizontalProgressStep
import hr.telleza.services.ae.core.ui.android.model.AEHorizontalProgressStepper
import hr.telleza.services.ae.core.ui.android.model.AEIconSelector

/**
 * The index is exposed as a plain field through JvmField and is the creator's only state, so one
 * instance holds nothing between calls.
 */
class ParcelCreator<T>(@JvmField val index: Int) : Parcelable.Creator<T> {

    /**
     * Reads from the parcel's current position. The result is cast to T without a runtime check,
     * so if a creator's T differs from the type its index picks, the error only shows up later,
     * where the value is used as T.
     */
    override fun createFromParcel(source: Parcel): T? {
        return when (index) {
            0 -> SizeConstraintType(source)
            // Built with its no-argument constructor plus one string read from the parcel, so the
            // writer must emit exactly that one string for this type.
            1 -> StyledString().apply { value = AppUtils.readString(source) }
            2 -> TopConstraintType(source)
            3 -> TrailingConstraintType(source)
            4 -> WidthConstraintType(source)
            5 -> XAxisConstraintType(source)
            6 -> YAxisConstraintType(source)
            7 -> AEActionBar(source)
            8 -> AEBBANInputText(source)
            9 -> AEButton(source)
            10 -> AECardSwipeViewPager(source)
            11 -> AEChart(source)
            12 -> AEClipboardObserver(source)
            13 -> AEContactsAmountSplitter(source)
            14 -> AEDefaultGridLayoutItem(source)
            15 -> AEDigitalWallet(source)
            16 -> AEExchangeRateList(source)
            17 -> AEFileHolder(source)
            18 -> AEGridLayout(source)
            19 -> AEGridLayoutItem(source)
            20 -> AEGroupCollapsibleAbstract(source)
            21 -> AEGroupCollapsibleDetails(source)
            22 -> AEGroupCollapsibleSettings(source)
            23 -> AEGroupElevatedFooter(source)
            24 -> AEGroupRounded(source)
            25 -> AEGroupTabs(source)
            26 -> AEHorizontalProgressBars(source)
            // Reads a parcelable and then a string, in that order. The non-null cast throws if the
            // parcelable read back is null or is not an ImageInfo.
            27 -> AEHorizontalProgressStep().apply {
                icon = AppUtils.readParcelable(source) as ImageInfo
                color = AppUtils.readString(source)
            }
            28 -> AEHorizontalProgressStepper(source)
            else -> AEIconSelector(source)
        } as T?
    }

    /**
     * Allocates an array of nulls typed for the index's type; for example, index 9 with size 3
     * yields an AEButton array of three nulls. The cast to Array<T?> is unchecked, so a mismatched
     * T fails with a ClassCastException only where the array is later used as T's array type.
     */
    override fun newArray(size: Int): Array<T?> {
        return when (index) {
            0 -> arrayOfNulls<SizeConstraintType>(size)
            1 -> arrayOfNulls<StyledString>(size)
            2 -> arrayOfNulls<TopConstraintType>(size)
            3 -> arrayOfNulls<TrailingConstraintType>(size)
            4 -> arrayOfNulls<WidthConstraintType>(size)
            5 -> arrayOfNulls<XAxisConstraintType>(size)
            6 -> arrayOfNulls<YAxisConstraintType>(size)
            7 -> arrayOfNulls<AEActionBar>(size)
            8 -> arrayOfNulls<AEBBANInputText>(size)
            9 -> arrayOfNulls<AEButton>(size)
            10 -> arrayOfNulls<AECardSwipeViewPager>(size)
            11 -> arrayOfNulls<AEChart>(size)
            12 -> arrayOfNulls<AEClipboardObserver>(size)
            13 -> arrayOfNulls<AEContactsAmountSplitter>(size)
            14 -> arrayOfNulls<AEDefaultGridLayoutItem>(size)
            15 -> arrayOfNulls<AEDigitalWallet>(size)
            16 -> arrayOfNulls<AEExchangeRateList>(size)
            17 -> arrayOfNulls<AEFileHolder>(size)
            18 -> arrayOfNulls<AEGridLayout>(size)
            19 -> arrayOfNulls<AEGridLayoutItem>(size)
            20 -> arrayOfNulls<AEGroupCollapsibleAbstract>(size)
            21 -> arrayOfNulls<AEGroupCollapsibleDetails>(size)
            22 -> arrayOfNulls<AEGroupCollapsibleSettings>(size)
            23 -> arrayOfNulls<AEGroupElevatedFooter>(size)
            24 -> arrayOfNulls<AEGroupRounded>(size)
            25 -> arrayOfNulls<AEGroupTabs>(size)
            26 -> arrayOfNulls<AEHorizontalProgressBars>(size)
            27 -> arrayOfNulls<AEHorizontalProgressStep>(size)
            28 -> arrayOfNulls<AEHorizontalProgressStepper>(size)
            else -> arrayOfNulls<AEIconSelector>(size)
        } as Array<T?>
    }
}
