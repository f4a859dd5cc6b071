/*
 * Describes one card view page: an id, optional key-value rows, up to three optional actions, an
 * optional header image, title, subtitle and overlay, a required card image, circuit icon and
 * expiry text, and optional footer and disclaimer strings. writeToParcel puts them on a Parcel in
 * declaration order, using nullable writers for optional fields and plain writers for required
 * ones. Any reader must consume them in that same order.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.writeDataObject
import app.action.AppUtils.writeDataObject
import app.action.writeNullableDataObject
import app.action.AppUtils.writeNullableDataObject
import app.action.AppUtils.writeNullableString
import app.action.writeNullableString
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.android.model.StyledString
import kotlin.jvm.JvmField
import app.parcel3.ModelCreator

open class CardViewPage: DataObject  {
	companion object {
	
		@JvmField
		val CREATOR: Parcelable.Creator<CardViewPage> = ModelCreator(28)
	}
	
	internal constructor()
	
	lateinit var id : String
	var keyValuePairs : List<KeyValuePair>? = null
	var primaryAction : ActionAbstract? = null
	var secondaryAction : ActionAbstract? = null
	var tertiaryAction : ActionAbstract? = null
	var headerImage : ImageInfo? = null
	var title : StyledString? = null
	var subtitle : StyledString? = null
	lateinit var cardImage : ImageInfo
	lateinit var circuitIcon : ImageInfo
	lateinit var expirationDate : StyledString
	var overlay : ViewPageOverlay? = null
	var footerText : String? = null
	var disclaimer : String? = null
	
    override fun toString()="CardViewPage"
	
	final override fun describeContents() = 0
	final override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(id)
		// a size of -1 marks a missing list
		val keyValuePairsSize = if (keyValuePairs != null) keyValuePairs!!.size else -1
		// An empty list writes 0 and no items, which keeps it distinct from null; for example, two
		// pairs write 2 followed by both items.
		dest.writeInt(keyValuePairsSize)
		if (keyValuePairs != null) {
			for (item in keyValuePairs!!) {
				dest.writeDataObject(item)
			}
		}
		dest.writeNullableDataObject(primaryAction)
		dest.writeNullableDataObject(secondaryAction)
		dest.writeNullableDataObject(tertiaryAction)
		dest.writeNullableDataObject(headerImage)
		dest.writeNullableDataObject(title)
		dest.writeNullableDataObject(subtitle)
		// These three are lateinit, so an unset one throws at this point, after the earlier fields
		// have already gone into the parcel.
		dest.writeDataObject(cardImage)
		dest.writeDataObject(circuitIcon)
		dest.writeDataObject(expirationDate)
		dest.writeNullableDataObject(overlay)
		writeNullableString(footerText, dest)
		writeNullableString(disclaimer, dest)
	}
}
