/*
 * Input element for a BBAN that strips dashes from the text and reports each change to the view
 * model's required validator, which bind extends with length and number validators. Typed text
 * arrives through afterTextChanged, and values pushed from outside arrive through setEvents
 * filtered by key; both paths keep the value without dashes. bind must run first, since it
 * attaches the text listener, the caps filter, the validators and the observers. Focus loss and
 * the Next or Done actions copy the final text into value and the validator, and an invalid result
 * stops the editor action before the base handler runs.
 */
package hr.telleza.android.core.ui.adaptive.elements.input

import androidx.databinding.ViewDataBinding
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
import app.action.AppUtils
import app.bindings.applyInputType
import app.bindings.applyMaxLength
import app.text.normalizeValue
import app.text.textValue
import hr.telleza.android.ae.core.extensions.viewModelAE
import hr.telleza.android.core.ui.extensions.hideKeyboard
import dem2.droid.rs.erste.R
import app.logic.LogicResult
import hr.telleza.android.core.ui.widget.AlignedTextInputLayout
import hr.telleza.services.ae.core.ui.android.model.AEBBANInputText
import elements.ElementViewModel
import app.adaptive2.BbanInputElement
import app.binding2.AutoCompleteInputBinding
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

	override val textInputLayout: AlignedTextInputLayout = binding.inputLayout

	val hasFloatingLabel: Boolean = true

	override fun applyEnabled(value: LogicResult) {
		super.applyEnabled(value)

		// A disabled input is dimmed to 30% opacity, on top of what the base class applies.
		val alpha = if (value.value) 1f else 0.3f

		binding.inputLayout.alpha = alpha
	}

	override fun getElementViewModel(): ElementViewModel = viewModel

	override fun afterTextChanged(s: Editable?) {
		// dashes are removed from whatever the user enters
		val value = s.toString().replace("-", "")
		// The text is only rewritten when a dash was removed. setText fires afterTextChanged
		// again, and that second pass finds no dash, which ends the loop. For example, "12-34"
		// becomes "1234" with the caret at 4.
		if (s.toString() != value) {
			binding.autoCompleteInput.setText(value)
			binding.autoCompleteInput.setSelection(value.length)
		}
		viewModel.requiredValidator.setInput(value)
		// The validator receives the raw text without dashes, while value holds its normalized
		// form.
		this.value = normalizeValue(value)
	}

	override fun onFocusChange(v: View?, hasFocus: Boolean) {
		super.onFocusChange(v, hasFocus)

		// Moving the caret to the start on blur keeps the beginning of a long number in view.
		if (!hasFocus) binding.autoCompleteInput.setSelection(0)
	}

	override fun bind() {
		super.bind()

		textInputLayout.editText?.applyInputType(model.inputType)

		binding.autoCompleteInput.apply {
			applyMaxLength(model.maxLength)
			addTextChangedListener(this@AEBBANInputTextView)
		}

		val modelValue = model.value

		if (modelValue != null) {
			textInputLayout.setTextNoAnimation(modelValue)
		}

		// A required field in the text input class is upper-cased twice: on the keyboard through
		// CAP_CHARACTERS and in the content through AllCaps. Other input classes keep their type
		// but still get the filter.
		if (model.required) {
			binding.autoCompleteInput.inputType = binding.autoCompleteInput.inputType.let {
				if ((it and InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT) it or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS else it
			}
			binding.autoCompleteInput.filters += InputFilter.AllCaps()
		}

		binding.autoCompleteInput.textAlignment = if (model.bbanEnabled) View.TEXT_ALIGNMENT_CENTER else View.TEXT_ALIGNMENT_VIEW_START

		// The length and number validators are chained onto the required validator, so one
		// observed result covers all three checks. That observation is tied to the screen.
		viewModel.requiredValidator.addValidator(viewModel.lengthValidator)
		viewModel.requiredValidator.addValidator(viewModel.numberValidator)
		viewModel.requiredValidator.observe(screen, this)

		viewModel.setEvents.observeScreen(screen) {
			// Events for other keys are ignored, but the caret reset below runs for every event.
			if (it.key == key) {
				val value = it.value?.replace("-", "")
				textInputLayout.setTextNoAnimation(value)
				viewModel.requiredValidator.setInput(value)
				this.value = value
			}

			binding.autoCompleteInput.setSelection(0)
		}

		binding.autoCompleteInput.setSelection(0)

		if (model.bbanEnabled) {
			// In BBAN mode the helper text is checked again after each edit.
			binding.autoCompleteInput.doAfterTextChanged {
				updateHelperText()
			}
		}
	}

	override fun updateHelperText() {
		val helperText = model.description
		if (helperText != null) {
			// For example, with bbanEnabled the description shows for "1234" (length 4) and is
			// hidden once a fifth character is typed. With no description, only the error is
			// cleared.
			textInputLayout.helperText = if (binding.autoCompleteInput.text.length < 5 || !model.bbanEnabled) {
				model.description
			} else {
				null
			}
		} else {
			textInputLayout.error = null
		}
	}

	override fun onFocusStateChanged(event: Boolean) {
		if (event) {
			val action = model.logicWrapper?.action

			val image = action?.image

			binding.actionIcon.loadImageWithDefaults(image, null, 12)

			// Icon visibility and enabled state are refreshed only when the focus action has an
			// image.
			if (image != null) {
				onActionEnabledChanged(viewModel.secondaryLogic.currentResult())
				onSecondaryEnabledChanged(viewModel.primaryLogic.currentResult())
			}
		} else {
			// Without focus, the icon shows the click action's image instead.
			binding.actionIcon.loadImageWithDefaults(model.clickAction?.image, null, 12)
		}
	}

	override fun onFocusCleared() {
		val text = binding.autoCompleteInput.textValue()

		value = normalizeValue(text)

		viewModel.requiredValidator.setInput(text)
	}

	override fun onActionEnabledChanged(enabled: Boolean) {
		AppUtils.setVisibleOrGone(binding.actionIcon, enabled)
	}

	override fun onSecondaryEnabledChanged(enabled: Boolean) {
		binding.actionIcon.isEnabled = enabled
	}

	override fun onEditorAction(
		view: TextView?,
		actionId: Int,
		event: KeyEvent?,
	): Boolean {
		if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
			// Next and Done commit the text as if focus were lost and hide the keyboard before the
			// validation result is read.
			onFocusCleared()
			screen.getActivity()?.hideKeyboard()
			// an invalid value consumes the action
			val result = viewModel.requiredValidator.value as ValidationResult?
			if (result != null && !result.valid) {
				return true
			}
		}

		// Valid results and other actions reach the base handler, and the action is reported as
		// handled either way.
		super.onEditorAction(view, actionId, event)
		return true
	}
}
