/*
 * A PromoMessageAbstract with a required background image and an optional headline, body, action
 * and colour gradient. The Parcel constructor reads them in the same order that writeToParcel
 * writes them, with the background first.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel3.ModelCreator2
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.StyledString

open class PromoMessageLarge : PromoMessageAbstract {
    lateinit var background: ImageInfo
    var headline: StyledString? = null
    var body: StyledString? = null
    var action: ActionAbstract? = null

    @JvmField
    var gradient: ColorGradient? = null

    constructor()
    constructor(`in`: Parcel) {
        // The background is read by class name and cast to non-null ImageInfo, so a null or
        // other-typed value throws. writeToParcel writes it with the non-null writeDataObject.
        background = AppUtils.readParcelableByClassName(`in`) as ImageInfo
        headline = AppUtils.readNullableParcelable(`in`) as StyledString?
        body = AppUtils.readNullableParcelable(`in`) as StyledString?
        action = AppUtils.readNullableParcelable(`in`) as ActionAbstract?
        gradient = AppUtils.readNullableParcelable(`in`) as ColorGradient?
    }

    final override fun writeToParcel(dest: Parcel, i: Int) {
        // background is lateinit, so writing before it is set throws
        // UninitializedPropertyAccessException.
        AppUtils.writeDataObject(dest, background)
        AppUtils.writeNullableDataObject(dest, headline)
        AppUtils.writeNullableDataObject(dest, body)
        AppUtils.writeNullableDataObject(dest, action)
        AppUtils.writeNullableDataObject(dest, gradient)
    }

    final override fun toString(): String {
        return "PromoMessageLarge"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromoMessageLarge> = ModelCreator2(25)
    }
}
