/*
 * Adds a layoutData field to the adaptive element model without changing its parceling:
 * writeToParcel and the Parcel constructor only delegate to the superclass, so an instance rebuilt
 * from a Parcel has layoutData null.
 */
package hr.telleza.android.core.ui.extended

import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.SwitchingParcelCreator

import hr.telleza.services.ae.core.ui.android.model.LEAdaptiveElement

import elements.ElementViewModel

import kotlin.jvm.JvmField

class LEAdaptiveElementEx : LEAdaptiveElement {

    var layoutData: ElementViewModel? = null

    constructor() : super()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    constructor(parcel: Parcel) : super(parcel) {
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<LEAdaptiveElementEx> = SwitchingParcelCreator(26)
    }
}
