/*
 * Models a location-selector action holding a required list of eligible service names, a required
 * selection key and a required action to run on selection. The list is exposed read-only through
 * getEligibleServices. It is parceled as a count followed by that many strings, ahead of selectKey
 * and selectAction. The Parcel constructor follows the same order, so the whole list must be read
 * before selectKey.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import hr.telleza.services.ae.core.android.model.ActionAbstract
import kotlin.jvm.JvmField

open class ActionLocationSelector : ActionAbstract {

    private val type = "ActionLocationSelector"

    private lateinit var eligibleServices: List<String>

    lateinit var selectKey: String

    lateinit var selectAction: ActionAbstract

    /**
     * All three fields are required, and the first one found unset raises the exception.
     */
    override fun validate() {
        if (!::eligibleServices.isInitialized) {
            throw RuntimeException("Required response field eligibleServices of type ActionLocationSelector is missing")
        }
        if (!::selectKey.isInitialized) {
            throw RuntimeException("Required response field selectKey of type ActionLocationSelector is missing")
        }
        if (!::selectAction.isInitialized) {
            throw RuntimeException("Required response field selectAction of type ActionLocationSelector is missing")
        }
    }

    override val typeName: String get() = type

    fun getEligibleServices(): List<String> = this.eligibleServices

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // For two services the parcel gets 2, then both names, then selectKey and selectAction.
        dest.writeInt(this.getEligibleServices().size)
        for (service in this.getEligibleServices()) {
            dest.writeString(service);
        }
        dest.writeString(this.selectKey)
        AppUtils.writeDataObject(dest, selectAction)
    }

    override fun toString(): String = "ActionLocationSelector"

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        val sizeEligibleServices: Int = parcel.readInt()
        // A negative count leaves eligibleServices unset, so validate would then throw, and the
        // reads below carry on from the current parcel position.
        if (sizeEligibleServices >= 0) {
            this.eligibleServices = mutableListOf()
            for (i in 0 until sizeEligibleServices) {
                (this.getEligibleServices() as MutableList<String>).add(i, parcel.readString()!!)
            }
        }
        this.selectKey = AppUtils.readNonNullString(parcel)
        // The !! makes a null selection action fail here with a NullPointerException.
        this.selectAction = (AppUtils.readParcelableByClassName<ActionAbstract>(parcel))!!
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionLocationSelector> = object : Parcelable.Creator<ActionLocationSelector> {
            override fun createFromParcel(parcel: Parcel): ActionLocationSelector = ActionLocationSelector(parcel)

            override fun newArray(size: Int): Array<ActionLocationSelector?> = arrayOfNulls(size)
        }
    }
}
