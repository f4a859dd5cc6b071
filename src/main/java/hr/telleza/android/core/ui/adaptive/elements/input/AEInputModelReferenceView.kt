/*
 * Shows a two-field form input and keeps both fields in sync with a ModelReferenceElement view
 * model taken from Koin. The first field edits the model part, which goes to valueValidator and to
 * the element's reference through setModelValue. The second field edits the key part, which goes
 * to keyValidator and to value. bind() must run first: it attaches the listeners, fills both
 * fields from the model, and observes both validators and pushed set events. The action icon shows
 * the logicWrapper action image while focused and the clickAction image otherwise.
 */
package hr.telleza.android.core.ui.adaptive.elements.input

import androidx.databinding.ViewDataBinding
import android.content.ComponentCallbacks
import android.text.Editable
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.core.widget.doAfterTextChanged

import app.adaptive.Screen

import app.adaptive2.FocusChangeListener
import app.adaptive2.ModelReferenceElement

import app.binding2.FormInputBinding

import org.koin.android.ext.android.getKoinScope

import elements.ElementViewModel

import app.support.KoinContext

import org.koin.core.parameter.parametersOf

import app.text.normalizeValue
import app.text.textValue


import app.action.AppUtils
import app.binding.chart.loadImageWithDefaults
import hr.telleza.android.core.ui.extensions.hideKeyboard

import dem2.droid.rs.erste.R

import hr.telleza.android.core.ui.widget.AlignedTextInputLayout
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.ui.android.model.AEInputModelReference

open class AEInputModelReferenceView(
    screen: Screen,
    model: AEInputModelReference
) : AEInputAbstractView<AEInputModelReference, ModelReferenceElement>(screen, model) {

    override fun getBinding(): ViewDataBinding = binding

    @JvmField
    val binding = inflateBinding(R.layout.element_ae_input_model_reference) as FormInputBinding

    // Resolved from the screen's scope when it has one, otherwise from the global root scope.
    final override val viewModel: ModelReferenceElement by run {
        // A lambda, so parametersOf is only built when get runs.
        val parameters = { parametersOf(this.screen, this.model) }
        val currentScreen = this.screen
        // The scope is picked once, when the delegate is created during construction. Only the
        // lookup inside the lazy block is deferred to first access.
        val scope = if (currentScreen is ComponentCallbacks) {
            currentScreen.getKoinScope()
        } else {
            val injector = KoinContext.koin ?: error("KoinApplication has not been started")
            injector.scopeRegistry.rootScope
        }
        lazy<ModelReferenceElement>(LazyThreadSafetyMode.SYNCHRONIZED) {
            scope.get(ModelReferenceElement::class, null, parameters)
        }
    }

    /**
     * The second layout holds the key/value field, and the first holds the model field.
     */
    final override val textInputLayout: AlignedTextInputLayout = binding.secondInputLayout

    val modelInputLayout: AlignedTextInputLayout = binding.firstInputLayout

    val editable: Boolean = true

    final override fun onSecondaryEnabledChanged(isEnabled: Boolean) {
        binding.actionIcon.isEnabled = isEnabled
    }

    final override fun showErrorForKey(key: String, error: String?) {
        if (key == this.key) {
            // Asks the parent to bring this view into focus so the error is visible.
            getView().parent.requestChildFocus(getView(), getView())
            binding.secondInputLayout.apply {
                isErrorEnabled = true
                this.error = error
            }
            modelInputLayout.apply {
                isEnabled = true
                // A single space puts the model field in its error state without repeating the
                // message. A null error clears it.
                this.error = if (error != null) " " else null
            }
        }
    }

    final override fun onFocusStateChanged(hasFocus: Boolean) {
        if (hasFocus) {
            val image = model.logicWrapper?.action?.image
            binding.actionIcon.loadImageWithDefaults(image, null, 12)

            if (image != null) {
                // Icon visibility follows secondaryLogic and its enabled state follows
                // primaryLogic. Both are reapplied from their current results because the icon was
                // just reloaded.
                onActionEnabledChanged(viewModel.secondaryLogic.currentResult())
                onSecondaryEnabledChanged(viewModel.primaryLogic.currentResult())
            }
        } else {
            binding.actionIcon.loadImageWithDefaults(model.clickAction?.image, null, 12)
        }
    }

    final override fun onActionEnabledChanged(isEnabled: Boolean) {
        AppUtils.setVisibleOrGone(binding.actionIcon, isEnabled)
    }

    final override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_NEXT,
            EditorInfo.IME_ACTION_DONE -> {
                // On NEXT or DONE, commits both fields before hiding the keyboard.
                onFocusCleared()
                screen.getActivity()?.hideKeyboard()

                viewModel.keyValidator.value?.let {
                    // An invalid key result returns early and skips super. A null validator value
                    // falls through.
                    if (!it.valid) return true
                }
            }
        }
        super.onEditorAction(v, actionId, event)
        // Returns true on every path, so the editor action is always consumed.
        return true
    }

    final override fun hasFocusedAction(): Boolean {
        return binding.root.hasFocus() && (model.logicWrapper?.action?.image != null)
    }

    final override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            textInputLayout.editText?.apply {
                // Moves the cursor to the end of any existing text.
                text?.length?.let { setSelection(it) }
            }
        }

        super.onFocusChange(view, hasFocus)
    }

    final override fun onFocusCleared() {
        // Spaces are stripped from the model field only: "12 34" becomes "1234". The validator
        // gets the stripped text and the reference gets its normalized form.
        val rawWithoutSpace = binding.firstInput.textValue().replace(" ", "")
        setModelValue(normalizeValue(rawWithoutSpace))
        viewModel.valueValidator.setInput(rawWithoutSpace)

        // The key field keeps its spaces. Only value is normalized, and the validator sees the raw
        // text.
        val raw = binding.secondInput.textValue()
        value = normalizeValue(raw)
        viewModel.keyValidator.setInput(raw)
    }

    final override fun requestEditFocus() {
        modelInputLayout.editText?.apply {
            requestFocus()
            text?.let { setSelection(it.length) }
        }
    }

    final override fun bind() {
        super.bind()

        binding.apply {
            firstInput.onFocusChangeListener = FocusChangeListener(this@AEInputModelReferenceView, 0)
            // The model field feeds its own validator and the stored reference, as
            // afterTextChanged does for the reference field.
            firstInput.doAfterTextChanged {
                // Typed model text reaches the validator raw and the reference normalized, but
                // spaces are not stripped here as they are in onFocusCleared.
                this@AEInputModelReferenceView.viewModel.valueValidator.setInput(it.toString())
                setModelValue(normalizeValue(it.toString()))
            }
            // This view is the TextWatcher, so key-field edits end in afterTextChanged below.
            secondInput.addTextChangedListener(this@AEInputModelReferenceView)
        }

        // A null reference or value leaves the matching field untouched.
        model.reference?.let {
            modelInputLayout.setTextNoAnimation(it)
        }

        model.value?.let {
            textInputLayout.setTextNoAnimation(it)
        }

        viewModel.valueValidator.observe(screen, this)
        viewModel.keyValidator.observe(screen, this)
        // Values pushed for this element's key or for its model key.
        viewModel.setEvents.observeScreen(screen) { pair: KeyValuePair ->
            val key = pair.key
            // The element key is checked first, so if keyModel equals it, only the key field is
            // updated.
            if (key == this.key) {
                textInputLayout.setTextNoAnimation(pair.value)
                viewModel.keyValidator.setInput(pair.value)
                value = pair.value
            } else if (key == model.keyModel) {
                modelInputLayout.setTextNoAnimation(pair.value)
                viewModel.valueValidator.setInput(pair.value)
                // Pushed values are stored as given, without normalizeValue.
                setModelValue(pair.value)
            }
        }
    }

    final override fun getElementViewModel(): ElementViewModel = viewModel

    final override fun afterTextChanged(s: Editable?) {
        viewModel.keyValidator.setInput(s.toString())
        value = normalizeValue(s.toString())
    }

    fun setModelValue(raw: String?) {
        val elementViewModel = viewModel
        (elementViewModel.element as AEInputModelReference).reference = raw
        // Both the view model and this view's binding are notified of the change.
        elementViewModel.notifyChange()
        // Re-evaluates every binding expression so the layout reflects the new reference.
        binding.invalidateAll()
    }
}
