/*
 * Base screen description with a required tag, an optional element, title and image, and an
 * enabled flag. writeToParcel and the parcel constructor list these fields in the same order.
 * validate() checks only the tag. describeContents returns 0, which marks no special contents such
 * as file descriptors.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel.ParcelCreator
import hr.telleza.android.kommons.stub.DataObject

open class AEScreenAbstract : DataObject {
    open val typeName: String
        get() = "AEScreenAbstract"
    lateinit var tag: String
    var element: AdaptiveElement? = null
    var title: String? = null
    var image: ImageInfo? = null
    /**
     * Defaults to false for objects built without a parcel.
     */
    var enabled: Boolean = false

    constructor()

    open fun validate() {
        if (!this::tag.isInitialized) {
            throw RuntimeException("Required response field tag of type AEScreenAbstract is missing")
        }
    }

    /**
     * Order is tag, element, title, image, enabled. Subclasses call this first, so these fields
     * lead their parcels.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(tag)
        AppUtils.writeNullableDataObject(dest, element)
        AppUtils.writeNullableString(title, dest)
        AppUtils.writeNullableDataObject(dest, image)
        AppUtils.writeBooleanCompat(dest, enabled)
    }

    /**
     * Delegates to the empty constructor, so the default values are set before the reads below
     * overwrite them.
     */
    constructor(parcel: Parcel) : this() {
        tag = AppUtils.readNonNullString(parcel)
        element = AppUtils.readNullableParcelable(parcel)
        title = AppUtils.readNullableString(parcel)
        image = AppUtils.readNullableParcelable(parcel)
        enabled = AppUtils.readBooleanCompat(parcel)
    }

    override fun toString(): String = "AEScreenAbstract"

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AEScreenAbstract> = ParcelCreator(21)
    }

    override fun describeContents(): Int {
        return 0
    }
}
