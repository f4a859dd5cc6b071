/*
 * Describes an AEInputFloating input that points at a model. It has an optional model name, two
 * required lists of ValueConstraint, an optional logic2, an optional reference string and a
 * required key. After the superclass fields, writeToParcel stores each list as an int count
 * followed by that many elements, and the Parcel constructor reads everything back in the same
 * order. validate reports the first required field still unset, and writeToParcel depends on those
 * same fields being set.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.LogicAbstract
import app.action.readDataObject
import app.action.AppUtils.readDataObject
import app.action.readNonNullString
import app.action.AppUtils.readNonNullString
import app.action.readNullableParcelable
import app.action.AppUtils.readNullableParcelable
import app.action.readNullableString
import app.action.AppUtils.readNullableString
import app.action.writeDataObject
import app.action.AppUtils.writeDataObject
import app.action.writeNullableDataObject
import app.action.AppUtils.writeNullableDataObject
import app.action.AppUtils.writeNullableString
import app.action.writeNullableString

open class AEInputModelReference : AEInputFloating {

    val className = "AEInputModelReference"

    var modelName: String? = null
    lateinit var constraintsModel: MutableList<ValueConstraint>
    lateinit var constraintsReference: MutableList<ValueConstraint>
    var logic2: LogicAbstract? = null
    var reference: String? = null
    lateinit var keyModel: String

    constructor(): super()

    /**
     * Reads in the order modelName, constraintsModel, constraintsReference, logic2, reference,
     * keyModel. For example, a stored count of 2 followed by two constraints gives
     * constraintsModel two entries, and the next int read is constraintsReference's count. A wrong
     * count shifts every field after it.
     */
    constructor(p: Parcel) : super(p) {
        this.modelName = p.readNullableString()
        run {
            val size = p.readInt()
            // a negative size leaves the list unset
            if (size >= 0) {
                // A count of 0 still gives an initialized empty list, which validate accepts.
                this.constraintsModel = ArrayList<ValueConstraint>().apply {
                    repeat(size) { add(p.readDataObject()) }
                }
            }
        }
        run {
            val size = p.readInt()
            // A negative count here also leaves constraintsReference unset, and validate later
            // reports it as missing.
            if (size >= 0) {
                this.constraintsReference = ArrayList<ValueConstraint>().apply {
                    repeat(size) { add(p.readDataObject()) }
                }
            }
        }
        this.logic2 = p.readNullableParcelable()
        this.reference = p.readNullableString()
        // Unlike modelName and reference, keyModel is read as a non-null string, matching the
        // plain writeString at the end of writeToParcel.
        this.keyModel = p.readNonNullString()
    }

    final override fun validate() {
        super.validate()
        if (!this::constraintsModel.isInitialized) {
            throw RuntimeException("Required response field constraintsModel of type $className is missing")
        }
        if (!this::constraintsReference.isInitialized) {
            throw RuntimeException("Required response field constraintsReference of type $className is missing")
        }
        if (!this::keyModel.isInitialized) {
            throw RuntimeException("Required response field keyModel of type $className is missing")
        }
    }

    final override val typeName: String get() = className

    /**
     * Each list is written as its size followed by its elements, the layout the Parcel constructor
     * decodes. Both lists and keyModel must be set, or the property access throws
     * UninitializedPropertyAccessException.
     */
    final override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // This call takes the value first and the parcel second, unlike the extension-style calls
        // around it.
        writeNullableString(this.modelName, dest)
        run {
            dest.writeInt(this.constraintsModel.size)
            for (i in this.constraintsModel) {
                dest.writeDataObject(i)
            }
        }
        run {
            dest.writeInt(this.constraintsReference.size)
            for (i in this.constraintsReference) {
                dest.writeDataObject(i)
            }
        }
        dest.writeNullableDataObject(this.logic2)
        writeNullableString(this.reference, dest)
        dest.writeString(this.keyModel)
    }

    final override fun toString(): String {
        return className
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AEInputModelReference> = object : Parcelable.Creator<AEInputModelReference> {
            override fun createFromParcel(parcel: Parcel): AEInputModelReference = AEInputModelReference(parcel)

            override fun newArray(size: Int): Array<AEInputModelReference?> = arrayOfNulls(size)
        }
    }
}
