/*
 * When one segment of a segmented text input loses focus, re-reads that segment through
 * onSegmentTextChanged and then shows or clears an error, while gaining focus does nothing. A
 * non-empty value on the input is used as the error message: it replaces the title text, and the
 * title, subtitle and that segment are tinted with the Error color. An empty or null value
 * restores the input's colors through applyColors.
 */
package app.adaptive.bindings

import android.view.View
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.adaptive.elements.AESegmentedInputTextView
import ui.segment.SegmentView
import androidx.core.content.ContextCompat

class SegmentedInputFocusListener(private val inputView: AESegmentedInputTextView, private val segmentIndex: Int) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            with(inputView) {
                onSegmentTextChanged(segmentIndex)

                val segmentView = segmentViews[segmentIndex] as SegmentView
                val message = value
                if (!message.isNullOrEmpty()) {
                    val color = ContextCompat.getColor(screen.requireContext(), R.color.Error)

                    binding.subtitleText.setTextColor(color)
                    binding.titleText.setTextColor(color)
                    binding.titleText.text = value
                    segmentView.setErrorToSegmentView(color)
                } else {
                    applyColors()
                }
            }
        }
    }
}
