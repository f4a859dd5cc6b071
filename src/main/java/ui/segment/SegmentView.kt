/*
 * Builds one input segment of a row from SegmentData: a bound layout with a footer hint, an
 * optional description shown as a delimiter, and a text input. Its width comes only from a weight
 * equal to the character limit, so segments share a LinearLayout row in proportion to their
 * lengths. The input's constraints depend on whether a description is shown. setProperties sets
 * the IME action and end margin by whether this is the last segment, and setErrorToSegmentView
 * marks an error.
 */
package ui.segment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import dem2.droid.rs.erste.R
import app.binding2.SegmentInputBindingBase
import adapters.BindingAdapters
import hr.telleza.services.ae.core.ui.android.model.SegmentData
import androidx.constraintlayout.widget.ConstraintSet

class SegmentView(
    context: Context,
    var segmentData: SegmentData
) : LinearLayout(context, null, 0) {

    /**
     * Runs before the init block, as property initializers and init blocks run in declaration
     * order.
     */
    val binding: SegmentInputBindingBase =
        DataBindingUtil.inflate<SegmentInputBindingBase>(
            LayoutInflater.from(context),
            R.layout.view_segment,
            this,
            true
        )
            .apply {
                hint.visibility =
                    if (segmentData.footer.isNullOrEmpty()) View.GONE else View.VISIBLE
                hint.text = segmentData.footer
                delimiter.visibility =
                    if (segmentData.description.isNullOrEmpty()) View.GONE else View.VISIBLE
                delimiter.text = segmentData.description
                segmentInput.apply {
                    setText(segmentData.title)
                    // Inside segmentInput.apply, hint is the input's own hint, not the binding's
                    // footer view.
                    hint = segmentData.hint
                    // position is passed straight through as the input type flags.
                    inputType = segmentData.position
                    segmentData.limit?.let { limit ->
                        BindingAdapters.setMaxLength(this, limit.toInt())
                    }
                }

                container.let { container ->
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(container)

                    val noDelimiterDescription = segmentData.description.isNullOrEmpty()
                    val inputLayoutId = segmentInputLayout.id

                    if (noDelimiterDescription) {
                        // With no description, both sides of the input target the parent.
                        constraintSet.connect(inputLayoutId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                        constraintSet.connect(inputLayoutId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

                    } else {
                        // The two connections between delimiter and input form a chain, and the
                        // input's end is tied to the parent's end.
                        constraintSet.connect(inputLayoutId, ConstraintSet.START, delimiter.id, ConstraintSet.END)
                        constraintSet.connect(delimiter.id, ConstraintSet.END, inputLayoutId, ConstraintSet.START)
                        constraintSet.connect(inputLayoutId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    }

                    constraintSet.applyTo(container)
                }
            }

    init {
        layoutParams = LayoutParams(
            0,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            // Width 0 means the size comes from the weight: limits 4 and 2 split the space 2:1;
            // with no limit the weight stays 0.
            segmentData.limit?.let { weight = it.toInt().toFloat() }
        }
    }

    val segmentInput get() = binding.segmentInput

    fun setProperties(isLastSegment: Boolean) {
        setImeOption(isLastSegment)
        setMarginEnd(isLastSegment)
    }

    // - to swap to next input view for value
    // - do it for all except last
    private fun setImeOption(isLastSegment: Boolean) {
        // setting done event to text input
        binding.segmentInput.imeOptions = if (isLastSegment) EditorInfo.IME_ACTION_DONE else EditorInfo.IME_ACTION_NEXT
    }

    private fun setMarginEnd(isLastSegment: Boolean) {
        // Adds marginLarge after the input only when there is no delimiter text and another
        // segment follows.
        if (segmentData.description.isNullOrEmpty() && !isLastSegment) {
            binding.segmentInput.let {
                val params = it.layoutParams as MarginLayoutParams
                params.marginEnd = resources.getDimensionPixelSize(R.dimen.marginLarge)
                it.layoutParams = params
            }
        }
    }

    fun setErrorToSegmentView(errorColor: Int) {
        with(binding) {
            segmentInputLayout.isErrorEnabled = true
            hint.setTextColor(errorColor)
            // A single space is non-empty, so the layout enters its error state while showing no
            // readable message.
            segmentInputLayout.error = " "
        }
    }

}
