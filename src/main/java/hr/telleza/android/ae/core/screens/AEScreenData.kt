/*
 * Holds a screen manager, the index of the screen to show from its list and an optional refresh
 * action. Construction throws an IndexOutOfBoundsException when the index falls outside the
 * screens list, which includes every index when the manager has no screens. Only these three
 * constructor values are written to a Parcel.
 */
package hr.telleza.android.ae.core.screens

import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.SwitchingParcelCreator
import app.action.AppUtils
import hr.telleza.services.ae.core.android.model.AEScreenAbstract
import hr.telleza.services.ae.core.android.model.AEScreenManager
import hr.telleza.services.ae.core.android.model.ActionNavigate
import hr.telleza.services.ae.core.android.model.KeyValuePair

data class AEScreenData(
    val screenManager: AEScreenManager,
    val screenIndex: Int,
    val refreshAction: ActionNavigate?
) : Parcelable {
    /**
     * A null screen list from the manager becomes an empty list, so the index check below fails
     * instead of throwing a NullPointerException.
     */
    val screens: List<AEScreenAbstract> = screenManager.screens ?: listOf()

    init {
        // fails early when the index is outside the screen list
        screens[screenIndex]
    }

    val items: List<*> = screenManager.properties ?: listOf<Any?>()
    /**
     * elements is not written to the Parcel, so it is not part of the parcelled state.
     */
    var elements: List<KeyValuePair> = listOf()
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is manager, index, then the nullable refresh action, and any reader must
     * consume them in that same order. Items and elements are not written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        AppUtils.writeDataObject(parcel, screenManager)
        parcel.writeInt(screenIndex)
        AppUtils.writeNullableDataObject(parcel, refreshAction)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<AEScreenData> = SwitchingParcelCreator<AEScreenData>(21)
    }
}
