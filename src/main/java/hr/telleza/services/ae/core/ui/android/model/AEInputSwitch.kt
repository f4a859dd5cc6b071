/*
 * Extends AEInput with an optional title, separate actions for the on and off states, and an
 * optional logic3, all carried through a Parcel. Every field is nullable, so validate adds no
 * checks of its own and only runs the superclass check. The Parcel constructor reads the four
 * fields in the order writeToParcel writes them, after the base-class fields.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.LogicAbstract
import hr.telleza.services.ae.core.android.model.StyledString
import app.action.readNullableParcelable
import app.action.AppUtils.readNullableParcelable
import app.action.writeNullableDataObject
import app.action.AppUtils.writeNullableDataObject

open class AEInputSwitch : AEInput {

    val className = "AEInputSwitch"

    var title: StyledString? = null
    var onAction: ActionAbstract? = null
    var offAction: ActionAbstract? = null
    var logic3: LogicAbstract? = null

    constructor(): super()

    /**
     * The order is title, onAction, offAction, logic3. onAction and offAction share a type, so
     * swapping them in only one of the two methods would silently invert them.
     */
    constructor(p: Parcel) : super(p) {
        this.title = p.readNullableParcelable()
        this.onAction = p.readNullableParcelable()
        this.offAction = p.readNullableParcelable()
        this.logic3 = p.readNullableParcelable()
    }

    /**
     * Declared final, so subclasses cannot add required-field checks here.
     */
    final override fun validate() {
        super.validate()
    }

    final override val typeName: String get() = className

    final override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeNullableDataObject(this.title)
        dest.writeNullableDataObject(this.onAction)
        dest.writeNullableDataObject(this.offAction)
        dest.writeNullableDataObject(this.logic3)
    }

    final override fun toString(): String {
        return className
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AEInputSwitch> = object : Parcelable.Creator<AEInputSwitch> {
            override fun createFromParcel(parcel: Parcel): AEInputSwitch = AEInputSwitch(parcel)

            override fun newArray(size: Int): Array<AEInputSwitch?> = arrayOfNulls(size)
        }
    }
}
