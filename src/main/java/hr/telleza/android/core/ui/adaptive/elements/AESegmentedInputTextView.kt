/*
 * Builds a text input split into segments, with one SegmentView per model segment added to the
 * content layout. Each edit stores the normalized text as that segment's title and passes the raw
 * text to the validator at the same index. Segments, segmentViews, validators and formatters are
 * therefore matched by position. Events from setEvents fill segments by key, and filling a segment
 * up to its limit moves focus to the next empty one.
 */
package hr.telleza.android.core.ui.adaptive.elements

import androidx.databinding.ViewDataBinding
import app.adaptive.bindings.SegmentedInputFocusListener
import app.adaptive.bindings.SegmentedInputViewModel
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import androidx.core.content.ContextCompat
import app.binding2.TextPairBinding
import dem2.droid.rs.erste.R
import elements.ElementViewModel
import hr.telleza.android.ae.core.extensions.viewModelAE
import hr.telleza.android.ae.core.elementsvm.interactive.AEInteractiveValueAbstractView
import hr.telleza.android.core.ui.adaptive.infrastructure.validator.TextConstraintsValidator
import hr.telleza.services.ae.core.ui.android.model.AESegmentedInputText
import app.logic.LogicSubscriber
import app.adaptive.Screen
import ui.segment.SegmentView
import common.AppComponent
import app.validation.ValidationResult

/**
 * The view observes its own validators, and each ValidationResult arrives in onChanged.
 */
class AESegmentedInputTextView(screen: Screen, model: AESegmentedInputText) :
    AEInteractiveValueAbstractView<AESegmentedInputText, SegmentedInputViewModel>(
        screen,
        model
    ),Observer<ValidationResult> {

    override fun getBinding(): ViewDataBinding = binding

    @JvmField
    val binding = inflateBinding(R.layout.element_ae_segmented_input_text) as TextPairBinding
    override val viewModel by viewModelAE<SegmentedInputViewModel>()

    /**
     * Filled in bind in the order of model.segments, so index i here means segment i everywhere
     * else.
     */
    val segmentViews = arrayListOf<SegmentView>()
    // Latest validation message of the segments
    var validationMessage: String? = null

    /**
     * Gives the title and subtitle the K2 colour, shows floatingText as the title and clears every
     * segment's error. It runs at the end of setup and after each set event.
     */
    fun applyColors(){
        val accentColor = ContextCompat.getColor(screen.requireContext(), R.color.K2)

        binding.subtitleText.setTextColor(accentColor)
        binding.titleText.setTextColor(accentColor)
        binding.titleText.text = model.floatingText
        segmentViews.forEach {
            val binding = it.binding
            binding.hint.setTextColor(accentColor)
            binding.segmentInputLayout.error = null
        }
    }


    override fun getElementViewModel(): ElementViewModel = viewModel

    override fun bind() {
        super.bind()

        val segments = model.segments

        // Views are all created before any listeners, because the loops below index into
        // segmentViews.
        segments.forEachIndexed { index, data ->
            val segmentView = SegmentView(screen.requireContext(), data)
            // With three segments, only index 2 gets isLast true.
            val isLast = index == (segments.size - 1)
            binding.contentLayout.addView(segmentView)
            segmentViews.add(segmentView)
            segmentView.setProperties(isLast)
        }

        // A null or empty description hides the subtitle.
        binding.subtitleText.visibility =
            if (model.description.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.subtitleText.text = model.description
        applyColors()

        // Each watcher captures its own index, so an edit updates only that segment's title and
        // validator.
        segments.indices.forEach { index ->
            val segmentInput = segmentViews[index].segmentInput

            segmentInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun afterTextChanged(p0: Editable?) {
                    onSegmentTextChanged(index)
                }
            })

            segmentInput.setOnFocusChangeListener(SegmentedInputFocusListener(this,index))
        }

        // The cast throws if any validator is not a TextConstraintsValidator.
        viewModel.validators.forEach {
            it as TextConstraintsValidator
            it.observe(screen, this)
        }

        // The formatter at index i sets whether segment i is enabled, so more formatters than
        // segments would throw IndexOutOfBoundsException.
        viewModel.formatters.forEachIndexed { index, value ->
            value as LogicSubscriber
            value.observe(screen) {
                segmentViews[index].segmentInput.isEnabled = it.value }
        }

        // Every segment whose key equals the event key is filled. setText also fires that
        // segment's text watchers.
        viewModel.setEvents.observeScreen(screen){ pair ->
            model.segments.forEachIndexed { index, data ->
                if(pair.key == data.key) {
                    segmentViews.get(index).segmentInput.setText(pair.value)
                    (viewModel.validators[index] as TextConstraintsValidator).setInput(pair.value)
                    model.segments[index].title =
                        AppComponent.normalize(segmentViews[index].segmentInput.text.toString())
                    applyColors()
                }
            }
        }

        segmentViews.forEachIndexed { index, segmentView ->

            val segmentLimit = segments[index].limit

            // A segment with no limit gets an empty filter array. LengthFilter(4) drops any
            // characters past the fourth.
            segmentView.segmentInput.filters =
                segmentLimit?.let { arrayOf<InputFilter>(InputFilter.LengthFilter(it)) }
                    ?: emptyArray()

            // Moves focus to the next empty segment once this one is full
            segmentView.segmentInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) {
                    // A null sequence throws, naming this watcher's class.
                    val textLength =
                        charSequence?.length ?: throw IllegalArgumentException(javaClass.name)

                    if (segmentLimit != null) {
                        if (textLength >= segmentLimit) {
                            // For example, with a limit of 4, reaching four characters in segment
                            // 0 while segment 1 is empty moves focus to segment 1. The last
                            // segment, or a next segment that already has text, keeps the focus
                            // where it is.
                            if (index < segmentViews.size - 1 && segmentViews[index + 1].segmentInput.text.isNullOrEmpty()) {
                                segmentViews[index + 1].segmentInput.requestFocus()
                            }
                        }
                    }
                }

                override fun afterTextChanged(p0: Editable?) {}
            })
        }
    }

    /**
     * Only the latest message is kept, whichever validator sent it.
     */
    override fun onChanged(value: ValidationResult) {
        validationMessage = value.message
    }


    /**
     * Called from afterTextChanged. The title is stored normalized, while the validator gets the
     * raw text.
     */
    fun onSegmentTextChanged(index: Int) {
        val updatedTitle = segmentViews[index].segmentInput.text.toString()
        model.segments[index].title = AppComponent.normalize(updatedTitle)
        (viewModel.validators[index] as TextConstraintsValidator).setInput(updatedTitle)
    }

}
