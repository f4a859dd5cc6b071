/*
 * A field-less SizeConstraintType subclass that writes no bytes of its own. Unlike the ActionModel
 * types, its CREATOR comes from ImageLogicParcelCreator.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ImageLogicParcelCreator

class HeightConstraintType : SizeConstraintType {
    constructor()

    constructor(parcel: Parcel) : super(parcel)

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    override fun toString(): String = "HeightConstraintType"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HeightConstraintType> = ImageLogicParcelCreator(1)
    }
}
