/*
 * Parcelable navigation action that keeps the parent's state and constructors and only overrides
 * typeName to report its own actionName.
 */
package hr.telleza.android.ae.core.actions.refresh

import action.NamedAction
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.SwitchingParcelCreator
import hr.telleza.services.ae.core.android.model.ActionNavigatePublic

class ActionNavigatePublicRefresh : ActionNavigatePublic, NamedAction {

    @JvmField
    val actionName = "ActionNavigatePublicRefresh"

    constructor(parcel: Parcel) : super(parcel)

    constructor() : super()

    override val typeName: String get() = actionName

    companion object {
        /**
         * Built with 19, distinct from the 18 and 20 used by the sibling refresh actions.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ActionNavigatePublicRefresh> = SwitchingParcelCreator(19)
    }
}
