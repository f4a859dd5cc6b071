/*
 * Parcelable creator that rebuilds CheckedImageView.SavedState by passing each parcel to the
 * state's Parcel constructor. newArray returns arrays filled with nulls.
 */
package hr.telleza.android.core.ui.widget

import android.os.Parcel
import android.os.Parcelable

class CheckedSavedStateCreator : Parcelable.Creator<CheckedImageView.SavedState> {

    override fun createFromParcel(source: Parcel): CheckedImageView.SavedState {
        return CheckedImageView.SavedState(source)
    }

    override fun newArray(size: Int): Array<CheckedImageView.SavedState?> {
        return arrayOfNulls(size)
    }
}
