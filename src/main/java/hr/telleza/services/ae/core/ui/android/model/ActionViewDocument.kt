/*
 * Describes an action that shows a file, with a required title, an optional subtitle and an
 * optional nested ActionAbstract. The Parcel constructor and writeToParcel handle these four
 * fields in the same order after the ActionAbstract data. The nullable ones go through nullable
 * read and write helpers.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelCreator
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.FileInfo
import app.action.AppUtils

public open class ActionViewDocument : ActionAbstract {
    public constructor() {
    }
    public constructor(parcel : Parcel) : super(parcel) {
        file = AppUtils.readParcelableByClassName(parcel)
        documentTitle = AppUtils.readNonNullString(parcel)
        subtitle = AppUtils.readNullableString(parcel)
        // nextAction is itself an ActionAbstract, so one action can carry another inside the same
        // parcel.
        nextAction = AppUtils.readNullableParcelable(parcel)
    }
    /**
     * subtitle and nextAction default to null and are allowed to stay null, so only file and
     * documentTitle are checked.
     */
    final override fun validate() {
        if (!(::file.isInitialized)) throw RuntimeException("Required response field file of type ActionViewDocument is missing")
        if (!(::documentTitle.isInitialized)) throw RuntimeException("Required response field documentTitle of type ActionViewDocument is missing")
    }

    final override val typeName: String
        get() {
            return "ActionViewDocument"
        }

    public lateinit var file: FileInfo
    public lateinit var documentTitle: String
    public var subtitle : String? = null
    public var nextAction : ActionAbstract? = null

    final override fun writeToParcel(dest : Parcel, flags : Int) {
        super.writeToParcel(dest, flags)
        AppUtils.writeDataObject(dest, file)
        dest.writeString(documentTitle)
        // The argument order here is value then Parcel, the reverse of writeNullableDataObject on
        // the next line.
        AppUtils.writeNullableString(subtitle, dest)
        AppUtils.writeNullableDataObject(dest, nextAction)
    }

    final override fun toString() : String {
        return "ActionViewDocument"
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ActionViewDocument> = ModelCreator(13)
    }
}
