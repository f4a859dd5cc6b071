package hr.telleza.android.core.ui.adaptive.elements.input

import androidx.databinding.ViewDataBinding
import a7.readText
import a7.toValue
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import app.adaptive.Screen
import app.binding.chart.loadImageWithDefaults
import app.binding.chart.visibleOrGone
import dem2.droid.rs.erste.R
import app.logic.LogicResult
import hr.telleza.android.core.ui.widget.AlignedTextInputLayout
import hr.telleza.services.ae.core.ui.android.model.AEBBANInputText
import elements.ElementViewModel
import app.adaptive2.BbanInputElement
import app.binding2.AutoCompleteInputBinding
import w.setMaxLength
import w.setupInputType
import app.validation.ValidationResult

/**
 * View for AEBBANInputText. The entered value is kept without dashes.
 */
class AEBBANInputTextView(
	screen: Screen,
	model: AEBBANInputText,
) : AEInputAbstractView<AEBBANInputText, BbanInputElement>(screen, model) {

	override fun getBinding(): ViewDataBinding = binding

	@JvmField
	val binding = inflateBinding(R.layout.element_ae_bban_input_text_vm) as AutoCompleteInputBinding
	override val viewModel: BbanInputElement by viewModelAE()

	override val textInputLayout: AlignedTextInputLayout = binding.textInputLayout

	override val hasFloatingLabel: Boolean = true

	override fun applyEnabled(value: LogicResult) {
		super.applyEnabled(value)

		val alpha = if (value.value) 1f else 0.3f

		binding.textInputLayout.alpha = alpha
	}

	override fun getElementViewModel(): ElementViewModel = viewModel

	override fun afterTextChanged(s: Editable?) {
		// dashes are removed from whatever the user enters
		val value = s.toString().replace("-", "")
		// setText fires afterTextChanged again. Because of this check, the second pass sees no
		// dashes and does not set the text again. The cursor then moves to the end of the
		// shortened text.
		if (s.toString() != value) {
			binding.input.setText(value)
			binding.input.setSelection(value.length)
		}
		viewModel.requiredValidator.t(value)
		updateValue(value.toValue())
	}

	override fun onFocusChange(v: View?, hasFocus: Boolean) {
		super.onFocusChange(v, hasFocus)

		// When focus is lost, the cursor goes back to the start, so the beginning of the value is
		// shown.
		if (!hasFocus) binding.input.setSelection(0)
	}

	override fun bind() {
		super.bind()

		textInputLayout.editText?.setupInputType(model.inputType)

		binding.input.apply {
			setMaxLength(model.maxLength)
			addTextChangedListener(this@AEBBANInputTextView)
		}

		val modelValue = model.value

		if (modelValue != null) {
			textInputLayout.setTextNoAnimation(modelValue)
		}

		if (model.required) {
			binding.input.inputType = InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
			// += appends the filter, so filters set earlier, such as the max length, are kept.
			binding.input.filters += InputFilter.AllCaps()
		}

		binding.input.textAlignment = if (model.rightAligned) View.TEXT_ALIGNMENT_CENTER else View.TEXT_ALIGNMENT_VIEW_START

		viewModel.requiredValidator.v(viewModel.lengthValidator)
		viewModel.requiredValidator.v(viewModel.numberValidator)
		viewModel.requiredValidator.i(screen, this)

		viewModel.eventSource.observe(screen) {
			// Only events for this element's key change the value. A null value stays null. The
			// cursor is reset for every event.
			if (it.key == key) {
				val value = it.value?.replace("-", "")
				textInputLayout.setTextNoAnimation(value)
				viewModel.requiredValidator.t(value)
				updateValue(value)
			}

			binding.input.setSelection(0)
		}

		binding.input.setSelection(0)

		// Only right-aligned fields depend on text length for helper text, so only they recompute
		// it on each change.
		if (model.rightAligned) {
			binding.input.doAfterTextChanged {
				updateHelperText()
			}
		}
	}

	override fun updateHelperText() {
		val helperText = model.helperText
		if (helperText != null) {
			// For example, "1234" keeps the helper text and "12345" hides it.
			textInputLayout.helperText = if (binding.input.text.length < 5 || !model.rightAligned) {
				model.helperText
			} else {
				null
			}
		} else {
			// With no helper text in the model, the error is cleared instead.
			textInputLayout.error = null
		}
	}

	override fun onFocusStateChanged(event: Boolean) {
		if (event) {
			val action = model.logicWrapper?.action

			val image = action?.image

			binding.action.loadImageWithDefaults(image)

			if (image != null) {
				onActionEnabledChanged(viewModel.secondaryLogic.isValidated())
				onSecondaryEnabledChanged(viewModel.primaryLogic.isValidated())
			}
		} else {
			binding.action.loadImageWithDefaults(model.action?.image)
		}
	}

	override fun onFocusCleared() {
		val text = binding.input.readText()

		updateValue(text.toValue())

		viewModel.requiredValidator.t(text)
	}

	override fun onActionEnabledChanged(enabled: Boolean) {
		binding.action.visibleOrGone(enabled)
	}

	override fun onSecondaryEnabledChanged(enabled: Boolean) {
		binding.action.isEnabled = enabled
	}

	override fun onEditorAction(
		view: TextView?,
		actionId: Int,
		event: KeyEvent?,
	): Boolean {
		// Next and Done commit and validate the text first. An invalid result returns without
		// calling super. Every other action also returns true after super.
		if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
			onFocusCleared()
			validateInput()
			// an invalid value consumes the action
			val result = viewModel.requiredValidator.g() as ValidationResult?
			if (result != null && !result.valid) {
				return true
			}
		}

		super.onEditorAction(view, actionId, event)
		return true
	}
}
