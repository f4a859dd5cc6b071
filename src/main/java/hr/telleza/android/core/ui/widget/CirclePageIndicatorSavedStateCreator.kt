/*
 * Parcelable creator for CirclePageIndicator.SavedState. Each parcel goes to the state's Parcel
 * constructor, and newArray returns an array whose entries are all null.
 */
package hr.telleza.android.core.ui.widget

import android.os.Parcel
import android.os.Parcelable

class CirclePageIndicatorSavedStateCreator : Parcelable.Creator<CirclePageIndicator.SavedState> {
    override fun createFromParcel(parcel: Parcel): CirclePageIndicator.SavedState {
        return CirclePageIndicator.SavedState(parcel)
    }

    override fun newArray(size: Int): Array<CirclePageIndicator.SavedState?> {
        return arrayOfNulls(size)
    }

}
