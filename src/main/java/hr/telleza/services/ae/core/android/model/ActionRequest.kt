/*
 * The base request action: a required tag plus optional parameters, names and encryption info and
 * an enabled flag, parcelled after ActionAbstract's fields in declaration order. Several actions
 * here extend it and append their own fields after this layout, so changing its order or contents
 * shifts every subclass's parcel.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ActionParcelCreator
import app.action.AppUtils

open class ActionRequest : ActionAbstract
{
    companion object { @JvmField val CREATOR: Parcelable.Creator<ActionRequest> = ActionParcelCreator(26) }
    override val typeName = "ActionRequest"
    lateinit var tag: String
    var parameters: List<KeyValuePair>? = null
    var names: List<String>? = null
    var encryption: EncryptionInfo? = null
    // Starts true with the empty constructor; the tag-and-parameters constructor sets it false.
    var enabled = true

    constructor() : super()

    // Passes nulls to ActionAbstract and clears names and encryption.
    constructor(tag: String, parameters: List<KeyValuePair>?) : super(null, null, null)
    {
        this.tag = tag
        this.parameters = parameters
        this.names = null
        this.encryption = null
        this.enabled = false
    }

    constructor(parcel: Parcel) : super(parcel)
    {
        tag = AppUtils.readString(parcel)
        val parameterCount = parcel.readInt()
        // A negative count leaves parameters null; 0 yields an empty list.
        if (parameterCount >= 0)
        {
            parameters = ArrayList<KeyValuePair>()
            var index = 0
            while (index < parameterCount) { (parameters as MutableList<KeyValuePair>).add(AppUtils.readParcelableByClassName(parcel)); index++ }
        }
        // Same count-prefixed form as parameters, but each entry is a plain string.
        val nameCount = parcel.readInt()
        if (nameCount >= 0)
        {
            names = ArrayList<String>()
            var index = 0
            while (index < nameCount) { (names as MutableList<String>).add(AppUtils.readNonNullString(parcel)); index++ }
        }
        encryption = AppUtils.readNullableParcelable(parcel) as EncryptionInfo?
        enabled = AppUtils.readBoolean(parcel)
    }

    override fun validate()
    {
        if (!::tag.isInitialized) throw RuntimeException("Required response field tag of type ActionRequest is missing")
    }

    override fun writeToParcel(dest: Parcel, flags: Int)
    {
        super.writeToParcel(dest, flags)
        // tag must be set before writing, since reading an unset lateinit property throws.
        dest.writeString(tag)
        // A size of -1 marks a null list
        dest.writeInt(parameters?.size ?: -1)
        if (parameters != null)
        {
            for (pair in parameters!!) AppUtils.writeParcelable(dest, pair)
        }
        // Two names write 2 then both strings; null writes -1 alone.
        dest.writeInt(names?.size ?: -1)
        if (names != null)
        {
            for (name in names!!) dest.writeString(name)
        }
        AppUtils.writeNullableParcelable(dest, encryption)
        AppUtils.writeBoolean(dest, enabled)
    }

    override fun toString() = "ActionRequest"
}
