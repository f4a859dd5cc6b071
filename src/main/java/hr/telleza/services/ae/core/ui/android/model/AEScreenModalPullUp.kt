/*
 * Extends the modal screen with a required header group plus an optional body and optional primary
 * and secondary actions. Its parcel is the AEScreenModal layout followed by these four fields. The
 * constructor runs the modal reads first via super(parcel), then reads header, body, primaryAction
 * and secondaryAction in the order they were written.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel3.AEActionParcelCreator
import hr.telleza.services.ae.core.android.model.AEGroupAbstract
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import kotlin.jvm.JvmField

class AEScreenModalPullUp : AEScreenModal {
    private val typeNameValue = "AEScreenModalPullUp"

    lateinit var header: AEGroupAbstract
    var body: AdaptiveElement? = null
    var primaryAction: ActionAbstract? = null
    var secondaryAction: ActionAbstract? = null

    /**
     * header is the only required field. It is written with the non-null helper, so an unset
     * header makes writeToParcel throw.
     */
    override fun validate() {
        super.validate()
        if (!::header.isInitialized) throw RuntimeException("Required response field header of type AEScreenModalPullUp is missing")
    }

    override val typeName: String get() = typeNameValue
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        AppUtils.writeDataObject(dest, header)

        AppUtils.writeNullableDataObject(dest, body)
        AppUtils.writeNullableDataObject(dest, primaryAction)
        AppUtils.writeNullableDataObject(dest, secondaryAction)
    }

    constructor(parcel: Parcel)
        : super(parcel) {
        // header is read with readParcelableByClassName to match writeDataObject, while the
        // nullable fields use readNullableParcelable to match writeNullableDataObject.
        header = (AppUtils.readParcelableByClassName(parcel) as AEGroupAbstract)

        body = (AppUtils.readNullableParcelable(parcel) as AdaptiveElement?)
        primaryAction = (AppUtils.readNullableParcelable(parcel) as ActionAbstract?)
        secondaryAction = (AppUtils.readNullableParcelable(parcel) as ActionAbstract?)
    }

    constructor()

    override fun toString(): String = "AEScreenModalPullUp"

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<AEScreenModalPullUp> = AEActionParcelCreator(2)
    }
}
