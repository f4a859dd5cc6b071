/*
 * Holds a list of input strings, a result key, a follow-up ActionRequest and an application id,
 * and round-trips them through a Parcel. The list travels as a count followed by that many
 * strings. The constructor mirrors writeToParcel field by field after the superclass data.
 * validate names the first required field left unset.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelCreator
import hr.telleza.services.ae.core.android.model.ActionRequest
import app.action.AppUtils

public open class ActionTokenFunctionMDS : ActionTokenFunction {
    public constructor() {
    }
    public constructor(parcel : Parcel) : super(parcel) {
        // With size 3 the loop runs i = 0, 1, 2 and reads three strings. With size 0 the range
        // 0..-1 is empty, so the result is an initialized empty list that passes validate.
        val size = parcel.readInt()
        // A negative size leaves the list unset.
        if (size >= 0) {
            mdsInputs = mutableListOf<String>().apply{
                for (i in 0..(size - 1)) {
                    add(AppUtils.readNonNullString(parcel))
                }
            }
        }
        // These reads line up only if the loop consumed exactly as many strings as writeToParcel
        // wrote.
        resultKey = AppUtils.readNonNullString(parcel)
        resultAction = AppUtils.readParcelableByClassName(parcel)
        applicationId = AppUtils.readNonNullString(parcel)
    }
    /**
     * applicationId is skipped because it starts with a default and can never be unset.
     */
    final override fun validate() {
        if (!(::mdsInputs.isInitialized)) throw RuntimeException("Required response field mdsInputs of type ActionTokenFunctionMDS is missing")
        if (!(::resultKey.isInitialized)) throw RuntimeException("Required response field resultKey of type ActionTokenFunctionMDS is missing")
        if (!(::resultAction.isInitialized)) throw RuntimeException("Required response field resultAction of type ActionTokenFunctionMDS is missing")
    }

    final override val typeName: String
        get() {
            return "ActionTokenFunctionMDS"
        }

    public lateinit var mdsInputs: List<String>
    public lateinit var resultKey: String
    public lateinit var resultAction: ActionRequest
    public var applicationId : String = "MAC_APP"

    final override fun writeToParcel(dest : Parcel, flags : Int) {
        super.writeToParcel(dest, flags)
        // The count must come before the items so the constructor knows how many strings to read
        // back.
        dest.writeInt(mdsInputs.size)
        for (item in mdsInputs) {
            dest.writeString(item)
        }
        dest.writeString(resultKey)
        AppUtils.writeDataObject(dest, resultAction)
        dest.writeString(applicationId)
    }

    final override fun toString() : String {
        return "ActionTokenFunctionMDS"
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ActionTokenFunctionMDS> = ModelCreator(10)
    }
}
