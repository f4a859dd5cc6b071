/*
 * A back action with optional back-stack navigation and an optional fallback action. Each is
 * written as a nullable object after the base label, image and tooltip.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel.ParcelCreator

open class ActionBack : ActionAbstract {
    override val typeName: String
        get() = "ActionBack"
    var navigation: BackStackNavigate? = null
    var fallbackAction: ActionAbstract? = null

    constructor()

    /**
     * Nothing to check here, since both added fields are nullable.
     */
    override fun validate() {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        AppUtils.writeNullableDataObject(dest, navigation)
        // fallbackAction is typed as ActionAbstract, so a back action can hold another action,
        // including another ActionBack.
        AppUtils.writeNullableDataObject(dest, fallbackAction)
    }

    /**
     * Passes the three base fields up to ActionAbstract, then sets its own two.
     */
    constructor(label: String?, image: ImageInfo?, tooltip: String?, navigation: BackStackNavigate?, fallbackAction: ActionAbstract?) : super(
            label,
            image,
            tooltip) {
        this.navigation = navigation
        this.fallbackAction = fallbackAction
    }

    constructor(parcel: Parcel) : super(parcel) {
        navigation = AppUtils.readNullableParcelable(parcel)
        fallbackAction = AppUtils.readNullableParcelable(parcel)
    }

    override fun toString(): String = "ActionBack"

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ActionBack> = ParcelCreator(26)
    }
}
