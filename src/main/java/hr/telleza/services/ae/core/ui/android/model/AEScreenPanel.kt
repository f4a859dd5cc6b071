/*
 * Adds optional top and bottom content elements to the base screen, and is open so
 * AEScreenParallax can extend it. Both contents are parceled after the AEScreenBase fields, top
 * before bottom, and read back in that order.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel3.AEActionParcelCreator
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import kotlin.jvm.JvmField

open class AEScreenPanel : AEScreenBase {
    private val typeNameValue = "AEScreenPanel"

    var topContent: AdaptiveElement? = null
    var bottomContent: AdaptiveElement? = null

    /**
     * No required fields of its own.
     */
    override fun validate() {
        super.validate()
    }

    override val typeName: String get() = typeNameValue
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Either content may be null; the nullable helpers let the reader restore null at the same
        // position.
        AppUtils.writeNullableDataObject(dest, topContent)
        AppUtils.writeNullableDataObject(dest, bottomContent)
    }

    constructor(parcel: Parcel)
        : super(parcel) {
        topContent = (AppUtils.readNullableParcelable(parcel) as AdaptiveElement?)

        bottomContent = (AppUtils.readNullableParcelable(parcel) as AdaptiveElement?)
    }

    constructor()

    override fun toString(): String = "AEScreenPanel"

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<AEScreenPanel> = AEActionParcelCreator(3)
    }
}
