/*
 * Describes an input that holds an optional image, a required title and a required selector
 * action, in addition to what the AEInput base holds, and carries them through a Parcel. The
 * Parcel constructor and writeToParcel handle these three fields in the same order, after the base
 * class has handled its own, so the two must change together. validate runs the base check first,
 * then throws on the first required field still unset.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.StyledString
import app.action.readDataObject
import app.action.AppUtils.readDataObject
import app.action.readNullableParcelable
import app.action.AppUtils.readNullableParcelable
import app.action.writeDataObject
import app.action.AppUtils.writeDataObject
import app.action.writeNullableDataObject
import app.action.AppUtils.writeNullableDataObject

open class AEInputItemListSelector : AEInput {

    /**
     * Each instance keeps its own copy. typeName, toString and validate's error messages all use
     * it, so changing it changes all three.
     */
    val className = "AEInputItemListSelector"

    var image: ImageInfo? = null
    lateinit var title: StyledString
    lateinit var selectorAction: ActionAbstract

    constructor(): super()

    /**
     * Reads image, title, selectorAction in that order. A Parcel has no field names, so this order
     * must match writeToParcel exactly, or every later value is read from the wrong position.
     */
    constructor(p: Parcel) : super(p) {
        this.image = p.readNullableParcelable()
        this.title = p.readDataObject()
        this.selectorAction = p.readDataObject()
    }

    final override fun validate() {
        super.validate()
        if (!this::title.isInitialized) {
            throw RuntimeException("Required response field title of type $className is missing")
        }
        if (!this::selectorAction.isInitialized) {
            throw RuntimeException("Required response field selectorAction of type $className is missing")
        }
    }

    final override val typeName: String get() = className

    /**
     * title and selectorAction must be set here, because reading an unset lateinit property throws
     * UninitializedPropertyAccessException. Calling validate first gives a message that names the
     * missing field.
     */
    final override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeNullableDataObject(this.image)
        dest.writeDataObject(this.title)
        dest.writeDataObject(this.selectorAction)
    }

    final override fun toString(): String {
        return className
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AEInputItemListSelector> = object : Parcelable.Creator<AEInputItemListSelector> {
            override fun createFromParcel(parcel: Parcel): AEInputItemListSelector = AEInputItemListSelector(parcel)

            override fun newArray(size: Int): Array<AEInputItemListSelector?> = arrayOfNulls(size)
        }
    }
}
