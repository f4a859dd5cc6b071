/*
 * Adds an optional title, close action, image and dismissable flag to the base screen, and is open
 * so modal types such as AEScreenModalPullUp can extend it. Its fields are parceled after the
 * AEScreenBase fields in declaration order and read back the same way.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel3.AEActionParcelCreator
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.StyledString
import kotlin.jvm.JvmField

open class AEScreenModal : AEScreenBase {
    private val typeNameValue = "AEScreenModal"

    var modalTitle: StyledString? = null
    var closeAction: ActionAbstract? = null
    var modalImage: ImageInfo? = null
    /**
     * Defaults to false for objects made with the no-arg constructor.
     */
    var dismissable: Boolean = false

    /**
     * Has no required fields; all checks come from the parent chain.
     */
    override fun validate() {
        super.validate()
    }

    override val typeName: String get() = typeNameValue
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        AppUtils.writeNullableDataObject(dest, modalTitle)
        AppUtils.writeNullableDataObject(dest, closeAction)
        AppUtils.writeNullableDataObject(dest, modalImage)
        // The flag is written with writeBooleanCompat and must be read with readBooleanCompat at
        // the same position; a subclass's fields start right after it.
        AppUtils.writeBooleanCompat(dest, dismissable)
    }

    constructor(parcel: Parcel)
        : super(parcel) {
        modalTitle = (AppUtils.readNullableParcelable(parcel) as StyledString?)

        closeAction = (AppUtils.readNullableParcelable(parcel) as ActionAbstract?)
        modalImage = (AppUtils.readNullableParcelable(parcel) as ImageInfo?)
        dismissable = AppUtils.readBooleanCompat(parcel)
    }

    constructor()

    override fun toString(): String = "AEScreenModal"

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<AEScreenModal> = AEActionParcelCreator(1)
    }
}
