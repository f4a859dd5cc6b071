/*
 * Represents a menu action holding a required list of child actions and an optional title. The
 * list is kept private behind getActions and setActions. It is parceled as a count followed by
 * each action, then the title, and the Parcel constructor reads the same sequence into a new
 * mutable list.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import hr.telleza.services.ae.core.android.model.ActionAbstract
import kotlin.jvm.JvmField

open class ActionMenu : ActionAbstract {

    private val type = "ActionMenu"

    private lateinit var actions: List<ActionAbstract>

    var title: String? = null

    override fun validate() {
        if (!::actions.isInitialized) {
            throw RuntimeException("Required response field actions of type ActionMenu is missing")
        }
    }

    override val typeName: String get() = type

    fun getActions(): List<ActionAbstract> = this.actions

    /**
     * Stores a reference to the given list rather than a copy, so later changes the caller makes
     * to a mutable list show up here.
     */
    fun setActions(actions: List<ActionAbstract>) {
        this.actions = actions
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(this.getActions().size)
        for (action in this.getActions()) {
            AppUtils.writeDataObject(dest, action)
        }
        AppUtils.writeNullableString(title, dest)
    }

    override fun toString(): String = "ActionMenu"

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        val sizeActions: Int = parcel.readInt()
        // A negative count leaves actions unset and makes validate throw, and the !! on each entry
        // turns a null action into a NullPointerException.
        if (sizeActions >= 0) {
            this.actions = mutableListOf()
            for (i in 0 until sizeActions) {
                (this.getActions() as MutableList<ActionAbstract>).add(i, AppUtils.readParcelableByClassName<ActionAbstract>(parcel)!!)
            }
        }
        this.title = AppUtils.readNullableString(parcel)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionMenu> = object : Parcelable.Creator<ActionMenu> {
            override fun createFromParcel(parcel: Parcel): ActionMenu = ActionMenu(parcel)

            override fun newArray(size: Int): Array<ActionMenu?> = arrayOfNulls(size)
        }
    }
}
