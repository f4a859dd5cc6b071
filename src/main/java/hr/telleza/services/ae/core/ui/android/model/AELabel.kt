/*
 * Describes a text label with required styled text, a line limit, an optional colour and a text
 * style, carried through a Parcel after the AdaptiveElement fields. Its overrides are not final,
 * so a subclass can extend the parcel layout by writing after super.writeToParcel and reading
 * after super(p).
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.telleza.services.ae.core.android.model.StyledString
import app.action.readDataObject
import app.action.AppUtils.readDataObject
import app.action.readNullableInt
import app.action.AppUtils.readNullableInt
import app.action.writeDataObject
import app.action.AppUtils.writeDataObject
import app.action.writeNullableInt
import app.action.AppUtils.writeNullableInt

open class AELabel : AdaptiveElement {

    val className = "AELabel"

    /**
     * -1 is only the default for an instance made with the no-argument constructor. Whatever value
     * is set is stored and restored as given.
     */
    var maxLines: Int = -1
    lateinit var text: StyledString
    /**
     * Nullable, so an unset colour stays distinct from every int value, including 0.
     */
    var textColor: Int? = null
    /** An android:textStyle value: 0 normal, 1 bold, 2 italic, 3 both. */
    @JvmField var textStyle: Int = 0

    constructor(): super()

    /**
     * Parcel order is text, maxLines, textColor, textStyle, which differs from the declaration order.
     * writeToParcel uses this same order.
     */
    constructor(p: Parcel) : super(p) {
        this.text = p.readDataObject()
        this.maxLines = p.readInt()
        this.textColor = p.readNullableInt()
        this.textStyle = p.readInt()
    }

    /**
     * Only text is required. maxLines and textStyle always hold a value, and textColor may be
     * null.
     */
    override fun validate() {
        if (!this::text.isInitialized) {
            throw RuntimeException("Required response field text of type $className is missing")
        }
    }

    override val typeName: String get() = className

    /**
     * text must be set, or this throws UninitializedPropertyAccessException.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeDataObject(this.text)
        dest.writeInt(this.maxLines)
        dest.writeNullableInt(this.textColor)
        dest.writeInt(this.textStyle)
    }

    override fun toString(): String {
        return className
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AELabel> = object : Parcelable.Creator<AELabel> {
            override fun createFromParcel(parcel: Parcel): AELabel = AELabel(parcel)

            override fun newArray(size: Int): Array<AELabel?> = arrayOfNulls(size)
        }
    }
}
