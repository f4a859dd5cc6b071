/*
 * Describes a text input on top of AEInputFloating. It holds an input type, a placeholder,
 * optional minimum and maximum lengths, multiline and required flags, a required list of
 * ValueConstraint and an optional default value. writeToParcel and the Parcel constructor handle
 * these in one fixed order after the superclass fields, with the constraints list stored as a
 * count followed by its elements. These overrides are not final, so a subclass that extends them
 * must call super to keep this layout and this check.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.readBooleanCompat
import app.action.AppUtils.readBooleanCompat
import app.action.readDataObject
import app.action.AppUtils.readDataObject
import app.action.readNullableInt
import app.action.AppUtils.readNullableInt
import app.action.readNullableString
import app.action.AppUtils.readNullableString
import app.action.writeBooleanCompat
import app.action.AppUtils.writeBooleanCompat
import app.action.writeDataObject
import app.action.AppUtils.writeDataObject
import app.action.writeNullableInt
import app.action.AppUtils.writeNullableInt
import app.action.AppUtils.writeNullableString
import app.action.writeNullableString

open class AEInputText : AEInputFloating {

    val className = "AEInputText"

    constructor(): super()

    var inputType: Int = 0
    var placeholder: String? = null
    /**
     * Nullable, so an absent bound stays distinct from a bound of 0.
     */
    var minLength: Int? = null
    var maxLength: Int? = null
    var multiline: Boolean = false
    lateinit var constraints: MutableList<ValueConstraint>
    var defaultValue: String? = null
    var required: Boolean = false

    /**
     * Reads inputType, placeholder, minLength, maxLength, multiline, constraints, defaultValue,
     * required. The list sits between the two booleans, so a miscounted list also corrupts
     * defaultValue and required.
     */
    constructor(p: Parcel) : super(p) {
        this.inputType = p.readInt()
        this.placeholder = p.readNullableString()
        this.minLength = p.readNullableInt()
        this.maxLength = p.readNullableInt()
        this.multiline = p.readBooleanCompat()
        run {
            val size = p.readInt()
            // a negative size leaves the list unset
            if (size >= 0) {
                // A count of 0 gives an empty but initialized list, which validate accepts.
                this.constraints = ArrayList<ValueConstraint>().apply {
                    repeat(size) { add(p.readDataObject()) }
                }
            }
        }
        this.defaultValue = p.readNullableString()
        this.required = p.readBooleanCompat()
    }

    /**
     * A subclass overriding this should call super to keep the constraints check.
     */
    override fun validate() {
        super.validate()
        if (!this::constraints.isInitialized) {
            throw RuntimeException("Required response field constraints of type $className is missing")
        }
    }

    override val typeName: String get() = className

    /**
     * constraints must be set, or the size access throws UninitializedPropertyAccessException. A
     * subclass that adds fields must write them after calling super here, and read them after its
     * own super(p).
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(this.inputType)
        writeNullableString(this.placeholder, dest)
        dest.writeNullableInt(this.minLength)
        dest.writeNullableInt(this.maxLength)
        dest.writeBooleanCompat(this.multiline)
        run {
            dest.writeInt(this.constraints.size)
            for (i in this.constraints) {
                dest.writeDataObject(i)
            }
        }
        writeNullableString(this.defaultValue, dest)
        dest.writeBooleanCompat(this.required)
    }

    override fun toString(): String {
        return className
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AEInputText> = object : Parcelable.Creator<AEInputText> {
            override fun createFromParcel(parcel: Parcel): AEInputText = AEInputText(parcel)

            override fun newArray(size: Int): Array<AEInputText?> = arrayOfNulls(size)
        }
    }
}
