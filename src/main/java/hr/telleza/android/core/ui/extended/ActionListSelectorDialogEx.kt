/*
 * Extends the selector dialog model with a nullable title carried through a Parcel. writeToParcel
 * appends the title after the superclass fields, and the Parcel constructor reads it back after
 * them, so both must keep this order.
 */
package hr.telleza.android.core.ui.extended

import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.SwitchingParcelCreator

import app.action.AppUtils

import hr.telleza.services.ae.core.ui.android.model.ActionListSelectorDialog

import kotlin.jvm.JvmField

class ActionListSelectorDialogEx : ActionListSelectorDialog {

    var title: String? = null

    constructor() : super()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        AppUtils.writeNullableString(title, dest)
    }

    constructor(parcel: Parcel) : super(parcel) {
        title = AppUtils.readNullableString(parcel)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionListSelectorDialogEx> = SwitchingParcelCreator(25)
    }
}
