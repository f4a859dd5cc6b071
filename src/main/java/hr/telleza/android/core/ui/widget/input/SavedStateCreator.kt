/*
 * Parcelable creator for InputAmountEditText.SavedState: it hands each Parcel to SavedState's
 * Parcel constructor, which reads fields in the order writeToParcel wrote them.
 */
package hr.telleza.android.core.ui.widget.input

import android.os.Parcel
import android.os.Parcelable

internal class SavedStateCreator : Parcelable.Creator<InputAmountEditText.SavedState> {

    override fun createFromParcel(source: Parcel): InputAmountEditText.SavedState {
        return InputAmountEditText.SavedState(source)
    }

    override fun newArray(size: Int): Array<InputAmountEditText.SavedState?> {
        return arrayOfNulls(size)
    }
}
