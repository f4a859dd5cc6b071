/*
 * Carries one page's content: an id, optional key/value items, five optional actions, styled
 * headlines, images, an overlay and several optional texts. writeToParcel writes every field in
 * declaration order, so a reader must consume them in exactly that sequence. Adding, removing or
 * moving a field means changing both sides together.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel3.ModelCreator2
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.android.model.StyledString

open class ProductViewPage : DataObject {
    /**
     * id and backgroundColor are lateinit and are written without a null marker. Both must be
     * assigned before writeToParcel, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var id: String
    var items: List<KeyValuePair>? = null
    var primaryAction: ActionAbstract? = null
    var secondaryAction: ActionAbstract? = null
    var tertiaryAction: ActionAbstract? = null
    var quaternaryAction: ActionAbstract? = null
    var headline: StyledString? = null
    var subheadline: StyledString? = null
    /**
     * This is a plain Boolean defaulting to false. It is written through writeBooleanCompat rather
     * than a nullable helper.
     */
    var highlighted = false
    var footerAction: ActionAbstract? = null
    lateinit var backgroundColor: String
    var image: ImageInfo? = null
    var icon: ImageInfo? = null
    var overlay: ViewPageOverlay? = null
    var title: String? = null
    var description: String? = null
    var caption: String? = null
    var footnote: String? = null

    final override fun describeContents(): Int {
        return 0
    }

    final override fun writeToParcel(dest: Parcel, i: Int) {
        dest.writeString(id)
        // A null items list writes -1 and no elements, and an empty list writes 0. A list of three
        // pairs writes 3 followed by the three objects.
        dest.writeInt(if (items == null) -1 else items!!.size)
        if (items != null) {
            for (pair: KeyValuePair in items!!) {
                AppUtils.writeDataObject(dest, pair)
            }
        }
        // Each optional object goes through writeNullableDataObject, which leaves the
        // absent/present encoding to AppUtils.
        AppUtils.writeNullableDataObject(dest, primaryAction)
        AppUtils.writeNullableDataObject(dest, secondaryAction)
        AppUtils.writeNullableDataObject(dest, tertiaryAction)
        AppUtils.writeNullableDataObject(dest, quaternaryAction)
        AppUtils.writeNullableDataObject(dest, headline)
        AppUtils.writeNullableDataObject(dest, subheadline)
        AppUtils.writeBooleanCompat(dest, highlighted)
        AppUtils.writeNullableDataObject(dest, footerAction)
        dest.writeString(backgroundColor)
        AppUtils.writeNullableDataObject(dest, image)
        AppUtils.writeNullableDataObject(dest, icon)
        AppUtils.writeNullableDataObject(dest, overlay)
        AppUtils.writeNullableString(title, dest)
        AppUtils.writeNullableString(description, dest)
        AppUtils.writeNullableString(caption, dest)
        AppUtils.writeNullableString(footnote, dest)
    }

    final override fun toString(): String {
        return "ProductViewPage"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductViewPage> = ModelCreator2(20)
    }
}
