/*
 * Holds the inputs of a MAC token function: an input string, a result key, a follow-up
 * ActionRequest and an application id. The Parcel constructor reads these after the superclass
 * data. It reads them in exactly the order writeToParcel writes them, so the two methods must
 * change together. validate reports the first required field that is still unset.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelCreator
import hr.telleza.services.ae.core.android.model.ActionRequest
import app.action.AppUtils

public open class ActionTokenFunctionMAC : ActionTokenFunction {
    public constructor() {
    }
    /**
     * Reads start after super(parcel) has consumed the parent's part. Swapping any two reads here
     * would shift every later value.
     */
    public constructor(parcel : Parcel) : super(parcel) {
        macInput = AppUtils.readNonNullString(parcel)
        resultKey = AppUtils.readNonNullString(parcel)
        resultAction = AppUtils.readParcelableByClassName(parcel)
        applicationId = AppUtils.readNonNullString(parcel)
    }
    /**
     * Uses isInitialized, so an object built with the empty constructor fails here until all three
     * lateinit fields are assigned. applicationId is not checked because it always holds a value.
     */
    final override fun validate() {
        if (!(::macInput.isInitialized)) throw RuntimeException("Required response field macInput of type ActionTokenFunctionMAC is missing")
        if (!(::resultKey.isInitialized)) throw RuntimeException("Required response field resultKey of type ActionTokenFunctionMAC is missing")
        if (!(::resultAction.isInitialized)) throw RuntimeException("Required response field resultAction of type ActionTokenFunctionMAC is missing")
    }

    final override val typeName: String
        get() {
            return "ActionTokenFunctionMAC"
        }

    public lateinit var macInput: String
    public lateinit var resultKey: String
    public lateinit var resultAction: ActionRequest
    public var applicationId : String = "MAC_APP"

    /**
     * Writing before all lateinit fields are set throws UninitializedPropertyAccessException at
     * the first unset one.
     */
    final override fun writeToParcel(dest : Parcel, flags : Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(macInput)
        dest.writeString(resultKey)
        AppUtils.writeDataObject(dest, resultAction)
        dest.writeString(applicationId)
    }

    final override fun toString() : String {
        return "ActionTokenFunctionMAC"
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ActionTokenFunctionMAC> = ModelCreator(9)
    }
}
