/*
 * Models a broadcast receiver element as a broadcast type string paired with the action it
 * triggers, and moves both through an Android Parcel after the AdaptiveElement fields. validate
 * checks that both lateinit fields were set. writeToParcel appends them in a fixed order, and the
 * Parcel constructor reads them back in that same order, so the two must change together.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel.ParcelCreator

/**
 * AEBroadcastReceiver
 * This adaptive element represent broadcast receiver.
 */
open class AEBroadcastReceiver : AdaptiveElement {
    /**
     * Each class in this document overrides typeName with its own class name, and its toString
     * returns the same text.
     */
    override val typeName = "AEBroadcastReceiver"

    lateinit var broadcastType: String
    lateinit var triggerAction: ActionAbstract

    override fun validate() {
        // isInitialized tests a lateinit field without reading it; reading broadcastType directly
        // would throw UninitializedPropertyAccessException instead of giving this message.
        if (!this::broadcastType.isInitialized) {
            throw RuntimeException("Required response field broadcastType of type AEBroadcastReceiver is missing")
        }
        if (!this::triggerAction.isInitialized) {
            throw RuntimeException("Required response field triggerAction of type AEBroadcastReceiver is missing")
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The superclass fields go first, and the Parcel constructor calls super(parcel) before
        // reading, which keeps both sides aligned.
        super.writeToParcel(dest, flags)
        dest.writeString(broadcastType)
        AppUtils.writeDataObject(dest, triggerAction)
    }

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        broadcastType = AppUtils.readNonNullString(parcel)
        // The object read is cast with as, so a parcel holding another type fails here with
        // ClassCastException.
        triggerAction = AppUtils.readParcelableByClassName(parcel) as ActionAbstract
    }

    override fun toString(): String = "AEBroadcastReceiver"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AEBroadcastReceiver> = ParcelCreator(5)
    }
}
