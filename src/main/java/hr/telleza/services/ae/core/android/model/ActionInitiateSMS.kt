package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ActionParcelCreator
import app.action.AppUtils

open class ActionInitiateSMS : ActionAbstract {
    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<ActionInitiateSMS> = ActionParcelCreator(8)
    }

    override val typeName: String = "ActionInitiateSMS"

    var optionalText1: String? = null
    var optionalText2: String? = null

    /**
     * Both texts are optional, so there is nothing to check.
     */
    override fun validate() {}

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // optionalText1 must come before optionalText2 here and in the constructor, or the two
        // values swap on read.
        AppUtils.writeNullableString(optionalText1, dest)
        AppUtils.writeNullableString(optionalText2, dest)
    }

    constructor()
    constructor(parcel: Parcel) : super(parcel) {
        optionalText1 = AppUtils.readNullableString(parcel)
        optionalText2 = AppUtils.readNullableString(parcel)
    }

    override fun toString() = "ActionInitiateSMS"
}
