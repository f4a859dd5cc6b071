/*
 * Base type for the filters held in ImageInfo.filters. It has no fields of its own, so
 * writeToParcel writes nothing and there is no Parcel constructor.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ImageLogicParcelCreator
import hr.telleza.android.kommons.stub.DataObject

open class ImgFilter : DataObject {
    open val schemaTypeName = "ImgFilter"

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The subclasses override this without calling super. Nothing is lost, because it writes no
     * bytes.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {

    }

    constructor()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImgFilter> = ImageLogicParcelCreator(8)
    }

    override fun toString(): String {
        return "ImgFilter"
    }
}
