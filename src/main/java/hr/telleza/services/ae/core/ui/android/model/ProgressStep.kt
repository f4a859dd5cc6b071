/*
 * Models a step with a required key and title and an optional subtitle, readable from and writable
 * to a Parcel. The Parcel constructor reads key, subtitle and title in the same order that
 * writeToParcel writes them. validate confirms that both required fields are set.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel3.ModelCreator2
import hr.telleza.android.kommons.stub.DataObject

open class ProgressStep : DataObject {

    /**
     * key and title are private with explicit accessors. They stay uninitialized until a setter or
     * the Parcel constructor assigns them.
     */
    private lateinit var key: String
    var subtitle: String? = null
    private lateinit var title: String

    constructor() {}

    constructor(`in`: Parcel) : this() {
        key = AppUtils.readNonNullString(`in`)
        subtitle = AppUtils.readNullableString(`in`)
        title = AppUtils.readNonNullString(`in`)
    }

    /**
     * Throws a named RuntimeException in place of the UninitializedPropertyAccessException that
     * getKey, getTitle or writeToParcel would hit on an unset field.
     */
    open fun validate() {
        if (!::key.isInitialized) {
            throw RuntimeException("Required response field key of type ProgressStep is missing")
        }
        if (!::title.isInitialized) {
            throw RuntimeException("Required response field title of type ProgressStep is missing")
        }
    }

    fun getKey(): String {
        return key
    }

    /**
     * It is open so that subclasses can return their own name. This class returns a fixed string.
     */
    open fun getTypeName(): String? {
        return "ProgressStep"
    }

    fun getTitle(): String {
        return title
    }

    final override fun describeContents(): Int {
        return 0
    }

    fun setKey(key: String) {
        this.key = key
    }

    fun setTitle(title: String) {
        this.title = title
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(getKey())
        AppUtils.writeNullableString(subtitle, dest)
        dest.writeString(getTitle())
    }

    override fun toString(): String {
        return "ProgressStep"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProgressStep> = ModelCreator2(22)
    }
}
