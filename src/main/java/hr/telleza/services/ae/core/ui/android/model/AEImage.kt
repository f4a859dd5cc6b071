/*
 * Wraps a required image and an integer scale type for an adaptive element, and reads and writes
 * them after the base fields in the order image, then scaleType.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.telleza.services.ae.core.android.model.ImageInfo
import app.parcel3.AEModelParcelCreator
import app.action.AppUtils

class AEImage : AdaptiveElement {
    override val typeName: String = "AEImage"


    lateinit var image: ImageInfo
    var scaleType: Int = 0

    constructor()
    constructor(parcel: Parcel) : super(parcel) {
        image = AppUtils.safeReadParcelable<ImageInfo>(parcel)
        // scaleType is a plain int that stays 0 when the object is built without a Parcel; the
        // code places no range on it.
        scaleType = parcel.readInt()
    }

    override fun validate() {
    // Only image is checked, because scaleType always has a value.
    if (!::image.isInitialized) {
            throw kotlin.RuntimeException("Required response field image of type AEImage is missing")
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        AppUtils.writeParcelable(dest, image)
        dest.writeInt(scaleType)
    }

    override fun toString() = "AEImage"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AEImage> = AEModelParcelCreator (0)
    }
}
