/*
 * An element with no fields of its own. It parcels only what AdaptiveElement writes, and its
 * validate checks nothing, so beyond its class only its type name differs.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.AEActionParcelCreator
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import kotlin.jvm.JvmField

class AESetupApplePayButton : AdaptiveElement {
    private val typeNameValue = "AESetupApplePayButton"

    override fun validate() {
    }

    override val typeName: String get() = typeNameValue
    /**
     * Still delegates to the parent so the AdaptiveElement fields are written for the Parcel
     * constructor to read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    constructor(parcel: Parcel)
        : super(parcel) {
    }

    constructor()

    override fun toString(): String = "AESetupApplePayButton"

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<AESetupApplePayButton> = AEActionParcelCreator(7)
    }
}
