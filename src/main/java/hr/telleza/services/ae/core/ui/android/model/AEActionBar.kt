/*
 * Holds an action bar's data and moves it across an Android Parcel: a list of action wrappers, a
 * more-menu label and icon, and a layout mode. validate checks that the three lateinit fields were
 * set before use. writeToParcel and the Parcel constructor must keep the same field order after
 * the superclass part. CREATOR calls that constructor when the platform rebuilds the object.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable

import hr.telleza.services.ae.core.android.model.ActionLogicWrapper
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.telleza.services.ae.core.android.model.ImageInfo

import app.action.readNonNullString
import app.action.AppUtils.readNonNullString
import app.action.readParcelableByClassName
import app.action.AppUtils.readParcelableByClassName
import app.action.writeDataObject
import app.action.AppUtils.writeDataObject

open class AEActionBar : AdaptiveElement {
    val elementType: String = "AEActionBar"
    lateinit var actions: List<ActionLogicWrapper>
    lateinit var moreMenuLabel: String
    lateinit var moreMenuIcon: ImageInfo
    /**
     * Defaults to 4 for objects built with the no-argument constructor; the Parcel constructor
     * replaces it with the stored value.
     */
    var layoutMode: Int = 4

    constructor() : super()

    override fun validate() {
        // isInitialized is used because reading an unset lateinit property throws rather than
        // returning null.
        if (!::actions.isInitialized)
            throw RuntimeException("Required response field actions of type AEActionBar is missing")
        if (!::moreMenuLabel.isInitialized)
            throw RuntimeException("Required response field moreMenuLabel of type AEActionBar is missing")
        if (!::moreMenuIcon.isInitialized)
            throw RuntimeException("Required response field moreMenuIcon of type AEActionBar is missing")
    }

    override val typeName: String
        get() = elementType

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // The count goes first so the reader knows how many items follow; for example, 3 actions
        // write the int 3, then three objects.
        dest.writeInt(actions.size)
        for (item in actions) {
            dest.writeDataObject(item)
        }
        dest.writeString(moreMenuLabel)
        dest.writeDataObject(moreMenuIcon)
        dest.writeInt(layoutMode)
    }

    override fun toString() = "AEActionBar"

    constructor(parcel: Parcel) : super(parcel) {
        val actionsSize = parcel.readInt()
        // A negative count skips the assignment, so actions stays uninitialized and validate would
        // report it as missing.
        if (actionsSize >= 0) {
            val actionsList = mutableListOf<ActionLogicWrapper>()
            (0 until actionsSize).forEach {
                // The cast throws ClassCastException if the stored object is not an
                // ActionLogicWrapper.
                actionsList.add(parcel.readParcelableByClassName() as ActionLogicWrapper)
            }
            this.actions = actionsList
        }
        this.moreMenuLabel = parcel.readNonNullString()
        this.moreMenuIcon = parcel.readParcelableByClassName() as ImageInfo
        this.layoutMode = parcel.readInt()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AEActionBar> = object : Parcelable.Creator<AEActionBar> {
            override fun createFromParcel(parcel: Parcel): AEActionBar = AEActionBar(parcel)

            override fun newArray(size: Int): Array<AEActionBar?> = arrayOfNulls(size)
        }
    }
}
