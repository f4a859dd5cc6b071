/*
 * Renders a numeric spinner element, an input field between two step buttons, on top of
 * AENumberInputSpinnerViewModel. bind wires the buttons and the keyboard Done action, and
 * observeViewModel redraws on value and error changes. Button presses go through the view model's
 * setValue, and its valueState update comes back here through updateValue to set the text and
 * button states.
 */
package hr.telleza.android.core.ui.adaptive.elements.input.aenumberinputspinner

import androidx.databinding.ViewDataBinding
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.adaptive.Screen
import dem2.droid.rs.erste.R
import hr.telleza.android.ae.core.elementsvm.interactive.AEInteractiveValueAbstractView
import hr.telleza.android.ae.core.extensions.viewModelAE
import hr.telleza.android.core.ui.extensions.hideSoftInputFrom
import hr.telleza.services.ae.core.ui.android.model.AENumberInputSpinner
import elements.ElementViewModel
import app.binding2.NumberSpinnerBinding

class AENumberInputSpinnerView(screen: Screen, model: AENumberInputSpinner) :
    AEInteractiveValueAbstractView<AENumberInputSpinner, AENumberInputSpinnerViewModel>(screen, model),
    TextView.OnEditorActionListener {

    override fun getBinding(): ViewDataBinding = binding

    @JvmField
    val binding = inflateBinding(R.layout.element_ae_number_input_spinner) as NumberSpinnerBinding
    override val viewModel: AENumberInputSpinnerViewModel by viewModelAE()

    override fun observeViewModel() {
        super.observeViewModel()

        // If the field is being edited, focus and the soft keyboard are taken away before
        // redrawing; animate is false, so an out-of-range value shows the minimum.
        viewModel.valueState.observeScreen(screen) { value ->
            if (binding.inputField.hasFocus()) {
                screen.getContext()?.let { safeContext -> safeContext.hideSoftInputFrom(binding.inputField) }
                binding.inputField.clearFocus()
            }

            updateValue(value, false)
        }

        viewModel.errorState.observeScreen(screen) { error: String? ->
            if (error != null) {
                binding.incrementButton.isEnabled = false
                binding.decrementButton.isEnabled = false
            } else {
                binding.incrementButton.isEnabled = viewModel.currentValue > model.minimum
                binding.decrementButton.isEnabled = viewModel.currentValue < model.maximum
            }
        }
    }

    override fun getElementViewModel(): ElementViewModel {
        return viewModel
    }

    /**
     * With range 0..10, a value of 10 shows "10", enables incrementButton and disables
     * decrementButton; 12 with animate false shows "0" and disables incrementButton; 12 with
     * animate true passes null to setTextNoAnimation and leaves both buttons as they were.
     */
    fun updateValue(value: Int, animate: Boolean) {
        binding.inputLayout.setTextNoAnimation(
            if (value in model.minimum..model.maximum) {
                binding.incrementButton.isEnabled = value > model.minimum
                binding.decrementButton.isEnabled = value < model.maximum
                value.toString()
            } else {
                // Out-of-range values fall back to the minimum unless they come from an event
                if (!animate) {
                    binding.incrementButton.isEnabled = false
                    "${model.minimum}"
                } else {
                    null
                }
            }
        )
    }

    override fun bind() {
        super.bind()

        binding.lifecycleOwner = screen.getViewLifecycleOwner()
        binding.inputField.setOnEditorActionListener(this)

        // Each button derives the next value from currentValue and its own currentIncrement, and
        // setValue clamps the result into the range.
        binding.decrementButton.callback = { viewModel.setValue(viewModel.currentValue + binding.decrementButton.currentIncrement) }
        binding.decrementButton.setModel(model)
        binding.incrementButton.callback = { viewModel.setValue(viewModel.currentValue - binding.incrementButton.currentIncrement) }
        binding.incrementButton.setModel(model)

        // Event items with a non-null value are converted with toInt and drawn with animate true.
        viewModel.setEvents.observeScreen(screen) { item -> item.value?.let { updateValue(it.toInt(), true) } }
    }

    /**
     * Returning true marks every editor action as handled, including actions other than Done.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            screen.getContext()?.hideSoftInputFrom(v)
            v?.clearFocus()
        }

        return true
    }
}
