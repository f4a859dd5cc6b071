/*
 * Extends the configurable button style with a size, which is 20 unless set, and carries it
 * through a Parcel after the superclass fields.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelCreator2

class LinkButtonStyle : ConfigurableButtonStyle {
    override fun getTypeName() = "LinkButtonStyle"
    var size: Int = 20
    override fun validate() {
        super.validate()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Written last, after the superclass data, and read back last by the Parcel constructor.
        dest.writeInt(size)
    }

    constructor()
    constructor(parcel: Parcel) : super(parcel) {
        size = parcel.readInt()
    }

    override fun toString(): String {
        return "LinkButtonStyle"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LinkButtonStyle> = ModelCreator2(8)
    }
}
