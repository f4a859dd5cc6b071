/*
 * Extends TrackData with a required path that follows the parent's parcel fields. Both the
 * constructor and the writer handle the parent part first through super.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel3.ModelCreator2

open class ScreenTrackData : TrackData {
    lateinit var path: String

    constructor() {}
    constructor(`in`: Parcel) : super(`in`) {
        path = AppUtils.readNonNullString(`in`)
    }

    /**
     * Does not call super.validate, so only path is checked here.
     */
    final override fun validate() {
        if (!::path.isInitialized) {
            throw RuntimeException("Required response field path of type ScreenTrackData is missing")
        }
    }

    final override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(path)
    }

    final override fun toString(): String {
        return "ScreenTrackData"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScreenTrackData> = ModelCreator2(28)
    }
}
