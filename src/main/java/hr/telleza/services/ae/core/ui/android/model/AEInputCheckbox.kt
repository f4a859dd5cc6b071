/*
 * Adds four optional parts to a plain input, namely an icon, a styled checkbox label and two
 * actions, and carries them through a Parcel after the input's fields. Each is written and read
 * with the nullable helpers in the order icon, checkboxLabel, clickAction, secondaryAction. That
 * order must match on both sides, or later fields are misread.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.StyledString
import app.parcel3.AEModelParcelCreator
import app.action.AppUtils

class AEInputCheckbox : AEInput {
    override val typeName: String = "AEInputCheckbox"


    var icon: ImageInfo? = null
    var checkboxLabel: StyledString? = null
    var clickAction: ActionAbstract? = null
    var secondaryAction: ActionAbstract? = null

    constructor()
    constructor(parcel: Parcel) : super(parcel) {
        icon = AppUtils.readNullableParcelable<ImageInfo>(parcel)
        checkboxLabel = AppUtils.readNullableParcelable<StyledString>(parcel)
        clickAction = AppUtils.readNullableParcelable<ActionAbstract>(parcel)
        secondaryAction = AppUtils.readNullableParcelable<ActionAbstract>(parcel)
    }

    /**
     * All four fields are nullable, so there is nothing to check here beyond the parent's rules.
     */
    override fun validate() {
    super.validate()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        AppUtils.writeNullableParcelable(dest, icon)
        AppUtils.writeNullableParcelable(dest, checkboxLabel)
        AppUtils.writeNullableParcelable(dest, clickAction)
        AppUtils.writeNullableParcelable(dest, secondaryAction)
    }

    override fun toString() = "AEInputCheckbox"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AEInputCheckbox> = AEModelParcelCreator (4)
    }
}
