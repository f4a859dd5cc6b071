/*
 * Describes an adaptive element with a send key, a required trigger action, an optional delay and
 * an optional result action, and moves them across an Android Parcel. writeToParcel writes the
 * parent fields, then these four in a fixed order. The Parcel constructor reads them back in that
 * same order, so adding or reordering a field means changing both sides. validate checks only the
 * two lateinit fields.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel3.AEModelParcelCreator
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionRequest
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import kotlin.jvm.JvmField

class AESMSReceiver : AdaptiveElement {
    private val typeNameValue = "AESMSReceiver"

    lateinit var sendKey: String
    lateinit var triggerAction: ActionRequest
    var delay: Int? = null
    var resultAction: ActionAbstract? = null

    /**
     * Call this before parceling: writeToParcel reads sendKey and triggerAction directly, and
     * reading an unset lateinit throws.
     */
    override fun validate() {
        if (!::sendKey.isInitialized) throw RuntimeException("Required response field sendKey of type AESMSReceiver is missing")
        if (!::triggerAction.isInitialized) throw RuntimeException("Required response field triggerAction of type AESMSReceiver is missing")
    }

    override val typeName: String get() = typeNameValue
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(sendKey)
        AppUtils.writeDataObject(dest, triggerAction)

        // delay and resultAction may both be null, so they go through the writeNullable helpers,
        // which pair with the readNullable calls in the constructor.
        AppUtils.writeNullableInt(dest, delay)
        AppUtils.writeNullableDataObject(dest, resultAction)
        
    }

    constructor(parcel: Parcel)
        : super(parcel) {
        sendKey = AppUtils.readNonNullString(parcel)
        triggerAction = (AppUtils.readParcelableByClassName(parcel) as ActionRequest)

        delay = AppUtils.readNullableInt(parcel)
        resultAction = (AppUtils.readNullableParcelable(parcel) as ActionAbstract?)
        
    }

    constructor()

    override fun toString(): String = "AESMSReceiver"

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<AESMSReceiver> = AEModelParcelCreator(27)
    }
}
