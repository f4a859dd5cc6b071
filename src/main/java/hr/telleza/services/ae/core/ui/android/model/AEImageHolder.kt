/*
 * Pairs a required click action with an optional image for an adaptive element and moves both
 * through a Parcel after the base fields. clickAction is read and written as a non-null parcelable
 * and image through the nullable variants, so each side must use the matching pair.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.telleza.services.ae.core.android.model.ImageInfo
import app.parcel3.AEModelParcelCreator
import app.action.AppUtils

class AEImageHolder : AdaptiveElement {
    override val typeName: String = "AEImageHolder"


    lateinit var clickAction: ActionAbstract
    var image: ImageInfo? = null

    constructor()
    constructor(parcel: Parcel) : super(parcel) {
        clickAction = AppUtils.safeReadParcelable<ActionAbstract>(parcel)
        image = AppUtils.readNullableParcelable<ImageInfo>(parcel)
    }

    override fun validate() {
    // image is nullable and so is not checked; only the lateinit clickAction can be missing.
    if (!::clickAction.isInitialized) {
            throw kotlin.RuntimeException("Required response field clickAction of type AEImageHolder is missing")
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        AppUtils.writeParcelable(dest, clickAction)
        AppUtils.writeNullableParcelable(dest, image)
    }

    override fun toString() = "AEImageHolder"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AEImageHolder> = AEModelParcelCreator (1)
    }
}
