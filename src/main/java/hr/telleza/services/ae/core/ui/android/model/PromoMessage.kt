/*
 * A PromoMessageAbstract with a required title and an optional subtitle, icon, primary action and
 * secondary action. The Parcel constructor reads the fields in the order writeToParcel writes
 * them: title, subtitle, icon, primary action, then secondary action.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel3.ModelCreator2
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ImageInfo

open class PromoMessage : PromoMessageAbstract {
    lateinit var title: String
    var subtitle: String? = null
    var icon: ImageInfo? = null
    var primaryAction: ActionAbstract? = null
    var secondaryAction: ActionAbstract? = null

    constructor()
    constructor(`in`: Parcel) {
        title = AppUtils.readNonNullString(`in`)
        subtitle = AppUtils.readNullableString(`in`)
        // Each value is cast to its expected nullable type. Null passes through, while a value of
        // another type makes the cast throw ClassCastException.
        icon = AppUtils.readNullableParcelable(`in`) as ImageInfo?
        primaryAction = AppUtils.readNullableParcelable(`in`) as ActionAbstract?
        secondaryAction = AppUtils.readNullableParcelable(`in`) as ActionAbstract?
    }

    /**
     * Does not call super, and the base version writes nothing.
     */
    final override fun writeToParcel(dest: Parcel, i: Int) {
        dest.writeString(title)
        AppUtils.writeNullableString(subtitle, dest)
        AppUtils.writeNullableDataObject(dest, icon)
        AppUtils.writeNullableDataObject(dest, primaryAction)
        AppUtils.writeNullableDataObject(dest, secondaryAction)
    }

    final override fun toString(): String {
        return "PromoMessage"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromoMessage> = ModelCreator2(23)
    }
}
