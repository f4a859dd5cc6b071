/*
 * Models a request to turn biometrics on or off for a list of keys, with an optional action
 * afterwards. enable is a non-null Boolean with no default, keys is a lateinit list, and validate
 * reports either one when it is unset. After the base fields the parcel holds enable, the key
 * count, each key string, and then the optional action.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelCreator
import hr.telleza.services.ae.core.android.model.ActionAbstract
import kotlin.properties.Delegates
import app.action.AppUtils.readBooleanCompat
import app.action.readBooleanCompat
import app.action.AppUtils.readNullableParcelable
import app.action.readNullableParcelable
import app.action.AppUtils.writeBooleanCompat
import app.action.writeBooleanCompat
import app.action.AppUtils.writeNullableDataObject
import app.action.writeNullableDataObject

open class ActionSetupBiometrics : ActionAbstract {

    override val typeName: String = "ActionSetupBiometrics"

    override fun validate() {
        // Reading enable through Delegates.notNull throws IllegalStateException while it is unset.
        // Catching that exception turns it into the same missing-field message the lateinit check
        // uses.
        try {
            enable
        } catch (e: IllegalStateException) {
            throw RuntimeException("Required response field enable of type ActionSetupBiometrics is missing")
        }

        if (!this::keys.isInitialized) {
            throw RuntimeException("Required response field keys of type ActionSetupBiometrics is missing")
        }
    }

    /**
     * Whether biometrics are to be enabled.
     */
    var enable by Delegates.notNull<Boolean>()

    /**
     * The keys concerned by the biometrics setup.
     */
    lateinit var keys: List<String>

    /**
     * The action to be performed after setting up the biometrics.
     */
    var action: ActionAbstract? = null


    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ActionSetupBiometrics> = ModelCreator(6)

    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        writeBooleanCompat(dest, enable)
        // The count written here is the real size and never -1, because keys cannot be null.
        // Writing throws if keys was never set.
        dest.writeInt(keys.size)
        keys.forEach {
            dest.writeString(it)
        }
        writeNullableDataObject(dest, action)
    }

    override fun toString() = "ActionSetupBiometrics"

    constructor(parcel: Parcel) : super(parcel) {
        enable = readBooleanCompat(parcel)
        val keys_size = parcel.readInt()
        if (keys_size >= 0) {
            // Each key is read with a non-null assertion, so a null string at that position in the
            // parcel throws NullPointerException.
            keys = ArrayList()
            for (i in 0 until keys_size) {
                (keys as MutableList<String>).add(parcel.readString()!!)
            }
        }

        action = readNullableParcelable(parcel) as ActionAbstract?
    }

    constructor()
}
