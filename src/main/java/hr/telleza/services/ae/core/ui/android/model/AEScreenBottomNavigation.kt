/*
 * Models a screen with a list of actions and a selected index, built on AEScreenBase. Its parcel
 * holds the base fields, then the action count, each action, and finally selectedIndex. The
 * constructor reads them in that order.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel3.AEActionParcelCreator
import hr.telleza.services.ae.core.android.model.ActionAbstract
import kotlin.jvm.JvmField

class AEScreenBottomNavigation : AEScreenBase {
    private val typeNameValue = "AEScreenBottomNavigation"

    lateinit var actions: List<ActionAbstract>
    var selectedIndex: Int = 0

    override fun validate() {
        super.validate()
        if (!::actions.isInitialized) throw RuntimeException("Required response field actions of type AEScreenBottomNavigation is missing")
    }

    override val typeName: String get() = typeNameValue
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // The count is written before the items so the reader knows how many to read;
        // selectedIndex must come after the last action.
        dest.writeInt(actions.size)
        
        for (actions_item in this.actions) {
            AppUtils.writeDataObject(dest, actions_item)
        }
        

        dest.writeInt(selectedIndex)
    }

    constructor(parcel: Parcel)
        : super(parcel) {
        val actions_size = parcel.readInt()
        // With a negative count the list stays unset and validate throws; a count of 0 gives an
        // empty list that passes validate.
        if (actions_size >= 0) {
            actions = ArrayList()
            var actions_item_i = 0
            while (actions_item_i < actions_size) {
                (actions as MutableList<ActionAbstract>).add(AppUtils.readParcelableByClassName(parcel) as ActionAbstract)
                actions_item_i++
            }
        }
        

        // Read after the list, mirroring writeToParcel. selectedIndex is 0 for objects made with
        // the no-arg constructor, and it is not checked against the size of actions.
        selectedIndex = parcel.readInt()
    }

    constructor()

    override fun toString(): String = "AEScreenBottomNavigation"

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<AEScreenBottomNavigation> = AEActionParcelCreator(0)
    }
}
