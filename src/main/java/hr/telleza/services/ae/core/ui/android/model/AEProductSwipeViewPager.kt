/*
 * Adds no fields to AEProductViewPageContainer. Only typeName, toString and CREATOR differ, so its
 * parcel layout is the parent's.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.AEModelParcelCreator

class AEProductSwipeViewPager : AEProductViewPageContainer {
    override val typeName = "AEProductSwipeViewPager"

    constructor() : super()

    override fun validate() {
        super.validate()
    }

    override fun toString(): String = "AEProductSwipeViewPager"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    /**
     * There is nothing extra to read, so super(parcel) restores the whole object.
     */
    constructor(parcel: Parcel) : super(parcel) {
    }

    companion object {
        @JvmField
        @Suppress("UNUSED")
        val CREATOR: Parcelable.Creator<AEProductSwipeViewPager> = AEModelParcelCreator(22)
    }
}
