/*
 * Carries optional text content and an optional file through an Android Parcel after the base
 * class fields. Both may be null, so validate has nothing to check. The nullable AppUtils helpers
 * write and read them in the same order: content, then file.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable

import app.action.AppUtils

import app.parcel2.ActionModelParcelCreator

import kotlin.jvm.JvmField

open class ActionShare : ActionAbstract {

    val shareTypeName: String = "ActionShare"

    var content: String? = null

    var file: FileEmb? = null

    constructor() {
    }

    override fun validate() {
    }

    override val typeName: String get() = this.shareTypeName

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        AppUtils.writeNullableString((this.content), (dest))
        AppUtils.writeNullableDataObject(dest, (this.file))
    }

    constructor(parcel: Parcel) : super(parcel) {
        content = AppUtils.readNullableString(parcel)
        // A null written for file comes back as null, which the nullable cast accepts.
        file = (AppUtils.readNullableParcelable(parcel)) as FileEmb?
    }

    override fun toString(): String {
        return "ActionShare"
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ActionShare> = ActionModelParcelCreator(1)
    }
}
