/*
 * Holds a list of key-value pairs and carries it through an Android Parcel as a count followed by
 * each pair. Reading mirrors writing after the base class fields. validate fails if the list was
 * never assigned.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable

import app.action.AppUtils

import app.parcel2.ActionModelParcelCreator

import kotlin.jvm.JvmField

open class ActionSetValues : ActionAbstract {

    val setValuesTypeName: String = "ActionSetValues"

    lateinit var data: List<KeyValuePair>

    constructor() {
    }

    override fun validate() {
        if (!this::data.isInitialized) {
            throw RuntimeException("Required response field data of type ActionSetValues is missing")
        }
    }

    override val typeName: String get() = this.setValuesTypeName

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // The size prefix tells the reader how many elements follow; an empty list writes 0 and no
        // elements.
        dest.writeInt(this.data.size)
        for (item in this.data) {
            AppUtils.writeDataObject(dest, (item))
        }
    }

    constructor(parcel: Parcel) : super(parcel) {
        parcel.readInt().also { size ->
        if (size >= 0) {
            // A fresh ArrayList is assigned here so the cast to MutableList below can add to it.
            this.data = ArrayList()
            var order = 0
            while (order < size) {
                // reads one element per pass
                (this.data as MutableList<KeyValuePair>).add(AppUtils.readParcelableByClassName(parcel)); order++
            }
        }
        }
    }

    override fun toString(): String {
        return "ActionSetValues"
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ActionSetValues> = ActionModelParcelCreator(0)
    }
}
