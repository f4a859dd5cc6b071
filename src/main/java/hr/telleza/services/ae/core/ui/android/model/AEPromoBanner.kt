/*
 * Holds a promotional banner model: a required background image, plus an optional gradient, title,
 * subtitle and two actions. validate checks only the background. writeToParcel appends the fields
 * after AdaptiveElement's data, and the Parcel constructor reads them in the same order, using the
 * nullable helpers for every optional field.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.AEModelParcelCreator
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.telleza.services.ae.core.android.model.ImageInfo
import app.action.readNullableParcelable
import app.action.AppUtils.readNullableParcelable
import app.action.readNullableString
import app.action.AppUtils.readNullableString
import app.action.readParcelableByClassName
import app.action.AppUtils.readParcelableByClassName
import app.action.writeDataObject
import app.action.AppUtils.writeDataObject
import app.action.writeNullableDataObject
import app.action.AppUtils.writeNullableDataObject
import app.action.AppUtils.writeNullableString
import app.action.writeNullableString

class AEPromoBanner : AdaptiveElement {
    override val typeName = "AEPromoBanner"
    lateinit var background: ImageInfo
    var gradient: ColorGradient? = null
    var title: String? = null
    var subtitle: String? = null
    var action: ActionAbstract? = null
    var secondaryAction: ActionAbstract? = null

    constructor() : super()

    override fun validate() {
        // Only the background is required, so a banner with no text and no actions still passes
        // validation.
        if (!this::background.isInitialized) throw RuntimeException("Required response field background of type AEPromoBanner is missing")
    }

    override fun toString(): String = "AEPromoBanner"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // The background is written without a null marker, so writing an instance whose background
        // is unset throws UninitializedPropertyAccessException.
        dest.writeDataObject(background)
        dest.writeNullableDataObject(gradient)
        // writeNullableString takes the value first and the parcel second, unlike the
        // extension-style calls around it. Its read counterpart is readNullableString.
        writeNullableString(title, dest)
        writeNullableString(subtitle, dest)
        dest.writeNullableDataObject(action)
        dest.writeNullableDataObject(secondaryAction)
    }

    constructor(parcel: Parcel) : super(parcel) {
        parcel.apply {
            // The background is read by class name and cast to ImageInfo, which matches
            // writeDataObject on the write side.
            background = parcel.readParcelableByClassName() as ImageInfo
            gradient = parcel.readNullableParcelable() as ColorGradient?
            title = parcel.readNullableString()
            subtitle = parcel.readNullableString()
            action = parcel.readNullableParcelable() as ActionAbstract?
            secondaryAction = parcel.readNullableParcelable() as ActionAbstract?
        }
    }

    companion object {
        @JvmField
        @Suppress("UNUSED")
        val CREATOR: Parcelable.Creator<AEPromoBanner> = AEModelParcelCreator(25)
    }
}
