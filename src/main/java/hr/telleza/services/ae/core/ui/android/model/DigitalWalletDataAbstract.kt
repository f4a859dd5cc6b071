/*
 * Holds a card id, its token reference ids and fetch request details as a parcelable model that
 * subclasses extend with wallet-specific fields. writeToParcel and the parcel constructor share
 * one field order: card id, a count-prefixed list of ids, then the fetch data. Subclasses append
 * their own fields after these. validate runs once the object is filled and throws if any required
 * field is unset.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel3.ModelParcelCreator
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.FetchData

open class DigitalWalletDataAbstract : DataObject {

    /**
     * card id
     */
    lateinit var cardId: String

    /**
     * list of token reference ids
     */
    lateinit var tokenRefIds: List<String>

    /**
     * fetch request details
     */
    lateinit var fetchData: FetchData

    /**
     * Throws a RuntimeException naming the first unset field, and subclasses call it before
     * checking their own fields.
     */
    open fun validate() {
        if (!::cardId.isInitialized) throw RuntimeException("Required response field cardId of type DigitalWalletDataAbstract is missing")
        if (!::tokenRefIds.isInitialized) throw RuntimeException("Required response field tokenRefIds of type DigitalWalletDataAbstract is missing")
        if (!::fetchData.isInitialized) throw RuntimeException("Required response field fetchData of type DigitalWalletDataAbstract is missing")

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DigitalWalletDataAbstract> = ModelParcelCreator(17)
    }
    
    
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cardId)
        dest.writeInt(tokenRefIds.size)
        for (stringItem in tokenRefIds) {
            dest.writeString(stringItem)
        }

        AppUtils.writeDataObject(dest, fetchData)
    }

    final override fun describeContents(): Int {
        return 0
    }
    
    override fun toString(): String {
        return "DigitalWalletDataAbstract"
    }


    constructor()

    constructor(parcel: Parcel) : this() {
        cardId = AppUtils.readNonNullString(parcel)
        val tokenRefIdsSize = parcel.readInt()
        // A negative count adds nothing and leaves tokenRefIds unset, so validate would then
        // throw; a count of 0 gives an empty list.
        if (tokenRefIdsSize >= 0) {
            val tokenRefIdsList: MutableList<String> = mutableListOf()
            for (i in 0 until tokenRefIdsSize) {
                tokenRefIdsList.add(AppUtils.readNonNullString(parcel))
            }
            tokenRefIds = tokenRefIdsList
        }
        fetchData = AppUtils.readParcelableByClassName(parcel) as FetchData
    }
}
