/*
 * Describes a card PIN request made of public key data, an encrypted key, a screen title, a timer
 * duration and an optional styled note. The values follow the ActionRequest fields in the Parcel,
 * in the same order in the constructor and in writeToParcel. validate runs the parent
 * ActionRequest checks before its own.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelCreator
import hr.telleza.services.ae.core.android.model.ActionRequest
import hr.telleza.services.ae.core.android.model.StyledString
import kotlin.properties.Delegates
import app.action.AppUtils

public open class ActionViewCardPIN : ActionRequest {
    public constructor() {
    }
    public constructor(parcel : Parcel) : super(parcel) {
        publicKeyData = AppUtils.readNonNullString(parcel)
        encryptedKey = AppUtils.readNonNullString(parcel)
        screenTitle = AppUtils.readNonNullString(parcel)
        // A plain readInt, so whatever int was written, including zero or a negative value, is
        // accepted as is.
        timerDuration = parcel.readInt()
        styledNote = AppUtils.readNullableParcelable(parcel)
    }
    final override fun validate() {
        super.validate()
        if (!(::publicKeyData.isInitialized)) throw RuntimeException("Required response field publicKeyData of type ActionViewCardPIN is missing")
        if (!(::encryptedKey.isInitialized)) throw RuntimeException("Required response field encryptedKey of type ActionViewCardPIN is missing")
        if (!(::screenTitle.isInitialized)) throw RuntimeException("Required response field screenTitle of type ActionViewCardPIN is missing")
        // timerDuration is a notNull delegate, which has no isInitialized check. Reading it throws
        // IllegalStateException when unset, and this block turns that into the same
        // RuntimeException form the other fields use.
        try {
            timerDuration
         } catch (e : IllegalStateException) {
            throw RuntimeException("Required response field timerDuration of type ActionViewCardPIN is missing")
        }
    }

    final override val typeName: String
        get() {
            return "ActionViewCardPIN"
        }

    public lateinit var publicKeyData: String
    public lateinit var encryptedKey: String
    public lateinit var screenTitle: String
    /**
     * An Int cannot be lateinit, so this delegate stands in. Any read before assignment throws
     * IllegalStateException, including the one in writeToParcel.
     */
    public var timerDuration : Int by Delegates.notNull()
    /**
     * Nullable with a null default, so validate leaves it out.
     */
    public var styledNote : StyledString? = null

    final override fun writeToParcel(dest : Parcel, flags : Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(publicKeyData)
        dest.writeString(encryptedKey)
        dest.writeString(screenTitle)
        dest.writeInt(timerDuration)
        AppUtils.writeNullableDataObject(dest, styledNote)
    }

    final override fun toString() : String {
        return "ActionViewCardPIN"
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ActionViewCardPIN> = ModelCreator(12)
    }
}
