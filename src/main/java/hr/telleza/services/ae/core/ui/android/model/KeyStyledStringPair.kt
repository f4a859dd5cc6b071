/*
 * Extends a key pair with a styled string value. The Parcel constructor lets the parent read its
 * fields first and then reads the value, and writeToParcel mirrors that order by calling super
 * first.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel3.ModelCreator2
import hr.telleza.services.ae.core.android.model.AbstractPair
import hr.telleza.services.ae.core.android.model.StyledString
import kotlin.jvm.JvmField

/**
 * Key + styled string pair model - Implementation of [AbstractPair]
 *
 * Represents a generic key + styled string pair.
 */
class KeyStyledStringPair : AbstractPair {

    lateinit var value: StyledString

    constructor(): super()

    constructor(parcel: Parcel): super(parcel) {
        value = AppUtils.readParcelableByClassName(parcel) as StyledString
    }

    /**
     * Throws RuntimeException when key is null or value was never assigned. Key is checked first,
     * so when both are absent the missing key is the one reported.
     */
    fun checkValidity() {
        if (key == null)
            throw RuntimeException("Required response field key of type AbstractPair is missing")
        if (!::value.isInitialized)
            throw RuntimeException("Required response field value of type KeyStyledStringPair is missing")
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        AppUtils.writeDataObject(dest, value)
    }

    override fun toString(): String {
        return "KeyStyledStringPair"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KeyStyledStringPair> = ModelCreator2(0)
    }
}
