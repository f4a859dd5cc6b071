/*
 * Describes an item with an optional icon, a required title, an integer index and a required click
 * action, carried through a Parcel after the AdaptiveElement fields. The Parcel constructor and
 * writeToParcel share the order icon, title, index, clickAction. validate checks this type's own
 * required fields and throws on the first that is unset.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.AdaptiveElement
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

open class AEItemAction : AdaptiveElement {

    val className = "AEItemAction"

    var icon: ImageInfo? = null
    lateinit var title: StyledString
    /**
     * -1 is the value in an instance built with the no-argument constructor. It is written and
     * read as a plain int, so it round-trips unchanged.
     */
    var index: Int = -1
    lateinit var clickAction: ActionAbstract

    constructor(): super()

    /**
     * index sits between two objects in the parcel, so its readInt must stay in exactly this slot.
     */
    constructor(p: Parcel) : super(p) {
        this.icon = p.readNullableParcelable()
        this.title = p.readDataObject()
        this.index = p.readInt()
        this.clickAction = p.readDataObject()
    }

    /**
     * A default-constructed instance fails here until title and clickAction are assigned. index
     * needs no check because it always holds a value.
     */
    final override fun validate() {
        if (!this::title.isInitialized) {
            throw RuntimeException("Required response field title of type $className is missing")
        }
        if (!this::clickAction.isInitialized) {
            throw RuntimeException("Required response field clickAction of type $className is missing")
        }
    }

    final override val typeName: String get() = className

    /**
     * Reads title and clickAction directly, so this throws UninitializedPropertyAccessException if
     * either was never set.
     */
    final override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeNullableDataObject(this.icon)
        dest.writeDataObject(this.title)
        dest.writeInt(this.index)
        dest.writeDataObject(this.clickAction)
    }

    final override fun toString(): String {
        return className
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AEItemAction> = object : Parcelable.Creator<AEItemAction> {
            override fun createFromParcel(parcel: Parcel): AEItemAction = AEItemAction(parcel)

            override fun newArray(size: Int): Array<AEItemAction?> = arrayOfNulls(size)
        }
    }
}
