/*
 * Base screen model that adds an optional default action, timeout and track action on top of
 * AEScreenAbstract, and is the parent of the other screen classes here. Each shown subclass calls
 * super.writeToParcel and super(parcel) first. That puts these three fields right after the
 * AEScreenAbstract fields in that subclass's parcel.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel3.AEModelParcelCreator
import hr.telleza.services.ae.core.android.model.AEScreenAbstract
import hr.telleza.services.ae.core.android.model.ActionAbstract
import kotlin.jvm.JvmField

open class AEScreenBase : AEScreenAbstract {
    private val typeNameValue = "AEScreenBase"

    var defaultAction: ActionAbstract? = null
    var timeout: Int? = null
    var trackAction: ActionTrack? = null

    /**
     * Adds no checks of its own; subclasses reach AEScreenAbstract's checks through it via
     * super.validate().
     */
    override fun validate() {
        super.validate()
    }

    override val typeName: String get() = typeNameValue
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        AppUtils.writeNullableDataObject(dest, defaultAction)
        // timeout is nullable, so it uses the nullable int helper, which pairs with
        // readNullableInt in the constructor.
        AppUtils.writeNullableInt(dest, timeout)
        AppUtils.writeNullableDataObject(dest, trackAction)
        
    }

    constructor(parcel: Parcel)
        : super(parcel) {
        defaultAction = (AppUtils.readNullableParcelable(parcel) as ActionAbstract?)

        timeout = AppUtils.readNullableInt(parcel)
        trackAction = (AppUtils.readNullableParcelable(parcel) as ActionTrack?)
        
    }

    constructor()

    override fun toString(): String = "AEScreenBase"

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<AEScreenBase> = AEModelParcelCreator(29)
    }
}
