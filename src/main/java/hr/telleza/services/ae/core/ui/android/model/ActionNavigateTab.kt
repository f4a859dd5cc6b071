/*
 * Models a navigation tab action with an optional badge, image and tap action, all stored after
 * the fields of ActionNavigate in the parcel. writeToParcel and the parcel constructor handle
 * these three fields in the same order: badge, imageInfo, action. Reordering one side without the
 * other would read each value into the wrong field.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.AEActionParcelCreator
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionNavigate
import hr.telleza.services.ae.core.android.model.ImageInfo
import app.action.AppUtils.readNullableParcelable
import app.action.readNullableParcelable
import app.action.AppUtils.writeNullableDataObject
import app.action.writeNullableDataObject

open class ActionNavigateTab : ActionNavigate {

    override val typeName: String = "ActionNavigateTab"

    /**
     * Adds no checks of its own because every field declared here is optional, so only the base
     * rules apply.
     */
    override fun validate() {
        super.validate()

    }

    /**
     * A notification badge for the tab.
     */
    var badge: NotificationBadge? = null

    /**
     * The image of the tab.
     */
    var imageInfo: ImageInfo? = null

    /**
     * The action to invoke when this navigation tab is pushed.
     */
    var action: ActionAbstract? = null


    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ActionNavigateTab> = AEActionParcelCreator(29)

    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        // Nullable writers are used because each of these fields may be null, and the constructor
        // reads each one back with readNullableParcelable.
        writeNullableDataObject(dest, badge)
        writeNullableDataObject(dest, imageInfo)
        writeNullableDataObject(dest, action)
    }

    override fun toString() = "ActionNavigateTab"

    constructor(parcel: Parcel) : super(parcel) {
        badge = readNullableParcelable(parcel) as NotificationBadge?
        imageInfo = readNullableParcelable(parcel) as ImageInfo?
        action = readNullableParcelable(parcel) as ActionAbstract?
    }

    constructor()
}
