package hr.telleza.android.kommons.stub

import android.os.Parcelable

interface DataObject: Parcelable
