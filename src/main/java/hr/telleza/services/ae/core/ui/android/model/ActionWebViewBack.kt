/*
 * A subtype of ActionBack that adds no fields of its own. Its parcel form is exactly the parent's.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelCreator
import hr.telleza.services.ae.core.android.model.ActionBack

public open class ActionWebViewBack : ActionBack {
    public constructor() {
    }
    public constructor(parcel : Parcel) : super(parcel)
    /**
     * Empty and does not call super.validate, so no check runs when validate is called through
     * this type.
     */
    final override fun validate() {
    }

    final override val typeName: String
        get() {
            return "ActionWebViewBack"
        }


    /**
     * Only the parent's data is written, so the Parcel constructor has nothing further to read.
     */
    final override fun writeToParcel(dest : Parcel, flags : Int) {
        super.writeToParcel(dest, flags)
    }

    final override fun toString() : String {
        return "ActionWebViewBack"
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ActionWebViewBack> = ModelCreator(14)
    }
}
