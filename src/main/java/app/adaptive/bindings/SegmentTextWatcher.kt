/*
 * Moves focus to the next segment once the watched segment's text reaches the required length.
 */
package app.adaptive.bindings

import android.text.Editable
import android.text.TextWatcher
import hr.telleza.android.core.ui.adaptive.elements.AESegmentedInputTextView
import ui.segment.SegmentView

class SegmentTextWatcher constructor(
    val requiredLen: Int?,
    val index: Int,
    val input: AESegmentedInputTextView
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        // Only an exact length match advances, so longer text does not. With a null requiredLen,
        // this holds only for a null editable.
        if (s?.length == requiredLen) {
            // The last segment has no successor: for index 2 of 3 segments, 2 < 2 is false.
            if (index < input.segmentViews.size - 1) {
                val nextSegment = input.segmentViews[index + 1] as SegmentView
                nextSegment.requestFocus()
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
