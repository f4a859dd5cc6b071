/*
 * Binds an input-text model to an editable field. bind() sets the input type, the length limit, an
 * optional '?' mask with a space separator, and upper-case input for required fields. It also
 * chains the length and number validators onto the required validator. After binding, typing,
 * focus loss, editor actions and matching set events all feed the raw text to requiredValidator
 * and store a normalized copy in value. Focus changes swap the action button's image between the
 * logic action and the click action, and the enabled state drives the field's opacity.
 */
package hr.telleza.android.core.ui.adaptive.elements.input

import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.adaptive.Screen
import app.adaptive2.InputTextValidator
import app.binding2.AEInputTextBinding
import app.bindings.applyInputType
import app.bindings.applyMaxLength
import app.logic.LogicResult
import app.text.normalizeValue
import app.text.textValue
import app.validation.ValidationResult
import app.action.AppUtils
import app.binding.chart.loadImageWithDefaults
import dem2.droid.rs.erste.R
import hr.telleza.android.ae.core.extensions.viewModelAE
import hr.telleza.android.core.ui.common.CardTransformationMethod
import hr.telleza.android.core.ui.extensions.getViewResources
import hr.telleza.android.core.ui.extensions.hideKeyboard
import hr.telleza.android.core.ui.widget.AlignedTextInputLayout
import hr.telleza.services.ae.core.ui.android.model.AEInputText
import ui.widget.SpacedTextWatcher

class AEInputTextView(
    screen: Screen,
    model: AEInputText
) : AEInputAbstractView<AEInputText, InputTextValidator>(screen, model) {

    private val binding = inflateBinding(R.layout.element_ae_input_text_vm) as AEInputTextBinding
    override val viewModel by viewModelAE<InputTextValidator>()
    override val textInputLayout: AlignedTextInputLayout = binding.textInputLayout
    val usesTextInput = true
    /**
     * Stays null unless the model has a mask pattern. It is driven by hand from afterTextChanged
     * rather than being registered on the field.
     */
    var separatorWatcher: SpacedTextWatcher? = null

    override fun getBinding() = binding
    override fun getElementViewModel() = viewModel

    override fun bind() {
        super.bind()
        val model = model

        textInputLayout.editText?.applyInputType(model.inputType)

        binding.input.apply {

            // A mask pattern takes priority over maxLength, so the pattern "???? ????" caps input
            // at 9 characters.
            applyMaxLength(model.defaultValue?.length ?: model.maxLength)

            addTextChangedListener(this@AEInputTextView)
            model.value?.let { textInputLayout.setTextNoAnimation(it) }
            // Leaves the cursor at the start after the initial text is set.
            setSelection(0)
        }

        viewModel.requiredValidator.observe(screen, this)
        // Both validators are added to the required validator, so one observer on it sees every
        // result.
        viewModel.requiredValidator.addValidator(viewModel.lengthValidator)
        viewModel.requiredValidator.addValidator(viewModel.numberValidator)

        val pattern = model.defaultValue

        if (pattern != null) {

            // Positions of the '?' placeholders in the input mask
            val indexes = pattern.indices.map {
                // For "?? ?" the result is [0, 1, 3]. Non-placeholder positions become -1 and are
                // filtered out next.
                if (pattern[it] == '?') it else -1
            }.filter {
                it >= 0
            }

            // Only the first space counts, so "?? ?" gives 2. A pattern without a space gives -1.
            val separatorIndex = pattern.indices.firstOrNull {
                pattern[it] == ' '
            } ?: -1

            separatorWatcher = SpacedTextWatcher(textInputLayout.editText, separatorIndex)
            textInputLayout.editText?.transformationMethod = CardTransformationMethod(ArrayList(indexes))
        }

        if (model.required) {
            binding.input.apply {
                // The caps keyboard flag is added only to plain text classes. The AllCaps filter
                // is appended to the existing filters for every input class.
                if ((inputType and InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT) inputType = inputType or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                filters = filters + InputFilter.AllCaps()
            }
        }

        viewModel.setEvents.observeScreen(screen) {
            if (it.key == key) {
                textInputLayout.setTextNoAnimation(it.value)
                viewModel.requiredValidator.setInput(it.value)
                value = it.value
            }
            // Runs for events with any key, so even events for other elements reset this field's
            // cursor.
            binding.input.setSelection(0)
        }
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        super.onFocusChange(view, hasFocus)
        if (!hasFocus) {
            binding.input.setSelection(0)
        }
    }

    override fun onFocusStateChanged(hasFocus: Boolean) {
        val model = model
        binding.action.apply {
            if (hasFocus) {
                val action = model.logicWrapper?.action

                loadImageWithDefaults(action?.image, null, 12)
                // Visibility and enabled state are refreshed only when the logic action has an
                // image. Otherwise they keep their previous values.
                if (action?.image != null) {
                    onActionEnabledChanged(viewModel.secondaryLogic.currentResult())
                    onSecondaryEnabledChanged(viewModel.primaryLogic.currentResult())
                }
            } else {
                loadImageWithDefaults(model.clickAction?.image, null, 12)
            }
        }
    }

    override fun onActionEnabledChanged(apply: Boolean) {
        AppUtils.setVisibleOrGone(binding.action, apply)
    }

    override fun onSecondaryEnabledChanged(apply: Boolean) {
        binding.action.isEnabled = apply
    }

    override fun onFocusCleared() {
        // The validator receives the raw text, while value receives the normalized form.
        val textValue = binding.input.textValue()
        value = normalizeValue(textValue)
        viewModel.requiredValidator.setInput(textValue)
    }

    override fun afterTextChanged(s: Editable?) {
        viewModel.requiredValidator.setInput(s.toString())
        value = normalizeValue(s.toString())
        separatorWatcher?.afterTextChanged(s)
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
            onFocusCleared()
            screen.getActivity()?.hideKeyboard()
            // Reads the result after onFocusCleared has pushed the current text.
            val result = viewModel.requiredValidator.value as ValidationResult?

            if (result?.valid == false) {
                // An invalid result consumes the action without calling super, so focus does not
                // advance. A valid or missing result falls through to super. The method returns
                // true in both cases.
                return true
            }
        }
        super.onEditorAction(v, actionId, event)
        return true
    }

    override fun applyEnabled(e: LogicResult) {
        super.applyEnabled(e)
        // Full opacity is restored while enabled; the dimming applies only when disabled and the
        // resource flag is set.
        if (e.value) {
            binding.textInputLayout.alpha = 1f
            return
        }
        if (getViewResources().getBoolean(R.bool.show_disabled_input_with_opacity)) {
            binding.textInputLayout.alpha = 0.3f
        }
    }
}
