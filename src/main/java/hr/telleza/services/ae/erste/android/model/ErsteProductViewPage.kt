/*
 * A Parcelable data object for one page of a product view. id and backgroundColor are required,
 * while pairs, the actions, the styled text, the images and the caption are optional.
 * writeToParcel writes the fields in a fixed order, so a reader must consume them in exactly the
 * same sequence.
 */
package hr.telleza.services.ae.erste.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.TypeCreator
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.android.model.StyledString
import app.action.writeDataObject
import app.action.AppUtils.writeDataObject
import app.action.writeNullableDataObject
import app.action.AppUtils.writeNullableDataObject
import app.action.AppUtils.writeNullableString
import app.action.writeNullableString

open class ErsteProductViewPage : DataObject {
    lateinit var id: String
    var pairs: List<KeyValuePair>? = null
    var primaryAction: ActionAbstract? = null
    var secondaryAction: ActionAbstract? = null
    var styledText: StyledString? = null
    lateinit var backgroundColor: String
    var image: ImageInfo? = null
    var thumbnail: ImageInfo? = null
    var caption: String? = null

    constructor()

    override fun toString() = "ErsteProductViewPage"

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // id and backgroundColor are lateinit, so writing before they are set throws
        // UninitializedPropertyAccessException.
        dest.writeString(id)
        // The count also marks null. Null pairs write -1 and no elements, an empty list writes 0,
        // and three pairs write 3 followed by three data objects.
        dest.writeInt(pairs?.size ?: -1)
        if (pairs != null) {
            for (element in pairs!!) {
                dest.writeDataObject(element)
            }
        }
        dest.writeNullableDataObject(primaryAction)
        dest.writeNullableDataObject(secondaryAction)
        dest.writeNullableDataObject(styledText)
        dest.writeString(backgroundColor)
        dest.writeNullableDataObject(image)
        dest.writeNullableDataObject(thumbnail)
        writeNullableString(caption, dest)
    }

    companion object {
        /** Used to reconstruct object from the Parcel **/
        @JvmField
        val CREATOR: Parcelable.Creator<ErsteProductViewPage> = TypeCreator(23)
    }
}
