/*
 * Adds review items, a follow-up action and an image to the PIN-signed proxy action. They are
 * stored in the parcel after everything ActionProxySignedPIN writes. The list is written as a
 * count followed by its items, with -1 marking a null list, and the two optional objects follow.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelCreator
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.StyledString
import app.action.AppUtils.readNullableParcelable
import app.action.readNullableParcelable
import app.action.AppUtils.readParcelableByClassName
import app.action.readParcelableByClassName
import app.action.AppUtils.writeDataObject
import app.action.writeDataObject
import app.action.AppUtils.writeNullableDataObject
import app.action.writeNullableDataObject

open class ActionProxySignedPINWithReview : ActionProxySignedPIN {

    override val typeName: String = "ActionProxySignedPINWithReview"

    /**
     * Adds no checks, because every field of this class is optional.
     */
    override fun validate() {
        super.validate()

    }

    /**
     * The items shown for review.
     */
    var reviewItems: List<StyledString>? = null

    /**
     * May be null. The follow-up action.
     */
    var action: ActionAbstract? = null

    /**
     * May be null. The image of the dialog.
     */
    var imageInfo: ImageInfo? = null


    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ActionProxySignedPINWithReview> = ModelCreator(2)

    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        // The size is -1 when there is no list
        dest.writeInt(reviewItems?.size ?: -1)
        reviewItems?.forEach {
            writeDataObject(dest, it)
        }

        writeNullableDataObject(dest, action)
        writeNullableDataObject(dest, imageInfo)
    }

    override fun toString() = "ActionProxySignedPINWithReview"

    constructor(parcel: Parcel) : super(parcel) {
        // The count decides the result: -1 leaves reviewItems null, 0 gives an empty list, and 2
        // reads two StyledString objects in order. Null and empty therefore survive a round trip
        // as different values.
        val reviewItems_size = parcel.readInt()
        if (reviewItems_size >= 0) {
            // An ArrayList is created so the items can be added through a MutableList cast, while
            // the property keeps its read-only List type.
            reviewItems = ArrayList()
            for (i in 0 until reviewItems_size) {
                (reviewItems as MutableList<StyledString>).add(readParcelableByClassName(parcel) as StyledString)
            }
        }

        action = readNullableParcelable(parcel) as ActionAbstract?
        imageInfo = readNullableParcelable(parcel) as ImageInfo?
    }

    constructor()
}
