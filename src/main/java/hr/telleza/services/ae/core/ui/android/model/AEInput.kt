/*
 * Open base for input elements that adds no fields of its own. Its Parcel constructor, validate
 * and writeToParcel only pass through to the parent, so subclasses rely on this layer reading and
 * writing nothing extra.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.AEInteractiveValue
import app.parcel3.AEModelParcelCreator

open class AEInput : AEInteractiveValue {
    override val typeName: String = "AEInput"


    constructor()
    constructor(parcel: Parcel) : super(parcel) {
    }

    override fun validate() {
    super.validate()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    override fun toString() = "AEInput"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AEInput> = AEModelParcelCreator (2)
    }
}
