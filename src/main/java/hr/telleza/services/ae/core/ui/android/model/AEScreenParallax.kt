/*
 * Adds an optional background content element to the panel screen; its parcel is the AEScreenPanel
 * layout with backgroundContent appended last.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel3.AEActionParcelCreator
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import kotlin.jvm.JvmField

class AEScreenParallax : AEScreenPanel {
    private val typeNameValue = "AEScreenParallax"

    var backgroundContent: AdaptiveElement? = null

    override fun validate() {
        super.validate()
    }

    override val typeName: String get() = typeNameValue
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // The super call writes topContent and bottomContent before this field. The constructor
        // reads it only after super(parcel) has consumed them.
        AppUtils.writeNullableDataObject(dest, backgroundContent)
    }

    constructor(parcel: Parcel)
        : super(parcel) {
        backgroundContent = (AppUtils.readNullableParcelable(parcel) as AdaptiveElement?)
    }

    constructor()

    override fun toString(): String = "AEScreenParallax"

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<AEScreenParallax> = AEActionParcelCreator(4)
    }
}
