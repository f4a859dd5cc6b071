/*
 * Describes a filter that has no parameters. Its writeToParcel and its Parcel constructor both
 * touch no bytes, so the class alone describes an instance.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ImageLogicParcelCreator

open class ImgFilterGrayscale : ImgFilter {
    override val schemaTypeName = "ImgFilterGrayscale"

    /**
     * The parcel is ignored, because nothing was written for this type.
     */
    constructor(parcel: Parcel) : super() {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    constructor() : super()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImgFilterGrayscale> = ImageLogicParcelCreator(9)
    }

    override fun toString(): String {
        return "ImgFilterGrayscale"
    }
}
