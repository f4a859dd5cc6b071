/*
 * Adds show and hide action labels to the page container it extends. validate calls the
 * container's checks first, so pages must also be present. The two labels are written after all of
 * the container's data and read after super(parcel), which keeps both sides in step.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.AEModelParcelCreator
import app.action.AppUtils.readNonNullString
import app.action.readNonNullString

class AEProductAccordionViewPager : AEProductViewPageContainer {
    override val typeName = "AEProductAccordionViewPager"
    lateinit var actionShowLabel: String
    lateinit var actionHideLabel: String

    constructor() : super()

    override fun validate() {
        super.validate()
        // Both labels are required, so an instance missing either one fails validate.
        if (!this::actionShowLabel.isInitialized) throw RuntimeException("Required response field actionShowLabel of type AEProductAccordionViewPager is missing")
        if (!this::actionHideLabel.isInitialized) throw RuntimeException("Required response field actionHideLabel of type AEProductAccordionViewPager is missing")
    }

    override fun toString(): String = "AEProductAccordionViewPager"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The parent has already written pages and action by this point. The labels must come
        // after them in the parcel.
        super.writeToParcel(dest, flags)
        dest.writeString(actionShowLabel)
        dest.writeString(actionHideLabel)
    }

    constructor(parcel: Parcel) : super(parcel) {
        parcel.run {
            actionShowLabel = readNonNullString()
            actionHideLabel = readNonNullString()
        }
    }

    companion object {
        @JvmField
        @Suppress("UNUSED")
        val CREATOR: Parcelable.Creator<AEProductAccordionViewPager> = AEModelParcelCreator(21)
    }
}
