package hr.telleza.android.kommons.stub

import android.os.Parcelable

interface DataObject: Parcelable {
    // Data objects carry no file descriptors.
    override fun describeContents(): Int = 0
}
