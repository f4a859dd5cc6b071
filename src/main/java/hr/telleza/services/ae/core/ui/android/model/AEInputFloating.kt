/*
 * Open input type that adds optional floating text, a click action, a logic wrapper and a
 * description, and is the parent of the amount and date-selector inputs. Its Parcel section sits
 * between the base input's fields and any subclass fields, in the order floatingText, clickAction,
 * logicWrapper, description.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionLogicWrapper
import app.parcel3.AEModelParcelCreator
import app.action.AppUtils

open class AEInputFloating : AEInput {
    override val typeName: String = "AEInputFloating"


    var floatingText: String? = null
    var clickAction: ActionAbstract? = null
    var logicWrapper: ActionLogicWrapper? = null
    var description: String? = null

    constructor()
    constructor(parcel: Parcel) : super(parcel) {
        floatingText = AppUtils.readNullableString(parcel)
        clickAction = AppUtils.readNullableParcelable<ActionAbstract>(parcel)
        logicWrapper = AppUtils.readNullableParcelable<ActionLogicWrapper>(parcel)
        description = AppUtils.readNullableString(parcel)
    }

    override fun validate() {
    super.validate()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // The nullable-string writer takes the value first and the Parcel second, which is the
        // reverse of the argument order the parcelable helpers use.
        AppUtils.writeNullableString(floatingText, dest)
        AppUtils.writeNullableParcelable(dest, clickAction)
        AppUtils.writeNullableParcelable(dest, logicWrapper)
        AppUtils.writeNullableString(description, dest)
    }

    override fun toString() = "AEInputFloating"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AEInputFloating> = AEModelParcelCreator (6)
    }
}
